/*
 * Static predicates that read shared state on every call: the active bundle from CatalogLoader
 * (device slots, options, license, catalog), SyncManager's record entries and their sessions,
 * SetupFlowController and AuthService. No result is cached, so two calls can disagree if that
 * state changes. Checks build on each other. canAdvance goes through canEnter to isFinalCheck and
 * isReadyAction. Catalog scans test LaunchRecord items with isPlayable, AppContext items with
 * isValidCombo and Account items with hasSpecialCard. Many helpers read entries from a session
 * without a null check, so their callers must first establish that the entry exists.
 */
package app.core;

import java.util.List;

/**
 * Static checks over the active configuration, license, setup flow and sessions.
 */
public final class RuleChecks
{
    /**
     * Both branches need device slot A to differ from -1; a legacy-version state must also be
     * locked. The state comes from getCurrentState, so with no current session the first record's
     * session is used.
     */
    public static boolean isMoveAllowed()
    {
        DigipassMessage state = getCurrentState();

        if (state.isVersionLegacy())
        {
            return state.isLocked() && CatalogLoader.activeBundle().getDevice().getSlotA() != -1;
        }
        else
        {
            return CatalogLoader.activeBundle().getDevice().getSlotA() != -1;
        }
    }


    public static boolean isPendingReady()
    {
        return CatalogLoader.activeBundle().getOptions().isEnabled();
    }


    /**
     * Short-circuits: hasTarget (slot C) is read only when canEnter passes, and canEnter runs the
     * session, ready-action and licence checks.
     */
    public static boolean canAdvance()
    {
        return canEnter() && hasTarget();
    }


    public static boolean isRateAboveZero()
    {
        return CatalogLoader.activeBundle().getOptions().getRate().getValue() > 0.0;
    }


    /**
     * True once more than one entry of the entry table currently applies.
     */
    public static boolean hasMultipleValidTargets()
    {
        SessionState bundle = CatalogLoader.activeBundle();
        List<Object> items = bundle.getCatalog().getItems();

        int chain = 0;
        boolean isMod = false;

        int size = items.size();
        // Each item type has its own test: isPlayable for a LaunchRecord, isValidCombo for an
        // AppContext and hasSpecialCard for an Account (the same answer for every Account). A
        // ParamsHolder never counts and any other type always does. Example: a playable
        // LaunchRecord, a ParamsHolder, then an unknown object give chain 1, 1, 2 and return true
        // at the third item.
        for (int i = 0; i < size; i++)
        {
            Object item = items.get(i);

            if (item instanceof LaunchRecord)
            {
                LaunchRecord move = (LaunchRecord) item;

                isMod = isPlayable(move);
            }
            else if (item instanceof AppContext)
            {
                AppContext combo = (AppContext) item;

                isMod = isValidCombo(combo);
            }
            else if (item instanceof Account)
            {
                isMod = hasSpecialCard();
            }
            else if (item instanceof ParamsHolder)
            {
                isMod = false;
            }
            else
            {
                isMod = true;
            }

            if (isMod)
            {
                chain++;
            }

            if (chain > 1)
            {
                return true;
            }
        }

        if (chain > 1)
        {
            return true;
        }

        return false;
    }


    public static boolean hasMultipleTargets()
    {
        LicenseInfo license = CatalogLoader.activeBundle().getLicense();
        int total = license.getTargets().size();

        // While the setup flow is not enabled, every licence item that isTargetAvailable accepts
        // comes off the target count, and each item is cast to ConnectionOptions. Example: 3
        // targets with one available item leave 2, so the result is true; with two available items
        // the count is 1 and the result is false.
        boolean activation = SetupFlowController.getInstance().isEnabled();

        if (!activation)
        {
            List<Object> issued = license.getItems();

            for (Object item : issued)
            {
                ConnectionOptions config = (ConnectionOptions) item;
                if (isTargetAvailable(config, license.isMulti()))
                {
                    total--;
                }
            }
        }

        return total > 1;
    }


    public static boolean isRecordShown()
    {
        return NotificationDispatcher.hasPendingNotifications();
    }


    /**
     * Reads the same licence flag as isLocked.
     */
    public static boolean isFlagged()
    {
        return CatalogLoader.activeBundle().getLicense().isLocked();
    }


    /**
     * True when the controls are active or the record set has a current entry, provided no record
     * has a session that areAllReady accepts.
     */
    public static boolean shouldPrompt()
    {
        return (CatalogLoader.activeBundle().getControls().isActive() || hasSecondSource()) && !areAllReady();
    }


    public static boolean hasTwoDistinctSources()
    {
        SyncManager helper = SyncManager.getInstance();

        List<ConfigOptions> items = helper.getRecordSet().getEntries();
        int size = items.size();

        // An empty list also gives false, because areAllReady then finds no session. With exactly
        // two entries the sources count as distinct unless both sessions exist and have equal
        // labels. With three or more entries the result is true once areAllReady holds.
        if (size == 1)
        {
            return false;
        }
        else if ( areAllReady() )
        {
            if (size == 2)
            {
                DigipassMessage alpha = SyncManager.sessionFor(items.get(0));
                DigipassMessage beta = SyncManager.sessionFor(items.get(1));

                return alpha == null || beta == null || !alpha.getLabel().equals(beta.getLabel());
            }

            return true;
        }

        return false;
    }


    public static boolean isDebugEnabled()
    {
        return CatalogLoader.getInstance().hasOverride();
    }


    public static boolean areAllReady()
    {
        List<ConfigOptions> sessions = SyncManager.getInstance().getRecordSet().getEntries();

        boolean allowsSpecial = false;

        // The loop stops at the first entry whose session exists, has the odd format and is
        // signed, so a single such entry gives true; an empty list gives false.
        for (int i = 0; i < sessions.size() && !allowsSpecial; i++)
        {
            DigipassMessage session = SyncManager.sessionFor(sessions.get(i));

            allowsSpecial = session != null && session.isFormatOdd() && session.isSigned();
        }

        return allowsSpecial;
    }


    /**
     * The current session, or the session of the first record when there is none.
     */
    public static DigipassMessage getCurrentState()
    {
        DigipassMessage state = SyncManager.currentSessionOrDefault();

        // The fallback reads entry 0, so an empty record list makes get throw
        // IndexOutOfBoundsException; the cast assumes that entry is a ConfigOptions.
        if (state == null)
        {
            SyncManager helper = SyncManager.getInstance();

            state = SyncManager.sessionFor((ConfigOptions) helper.getRecordSet().getEntries().get(0));
        }

        return state;
    }


    /**
     * Scores the current session with getScore, without the first-record fallback that
     * getCurrentState applies.
     */
    public static int getStateScore()
    {
        return getScore(SyncManager.currentSessionOrDefault());
    }


    public static boolean hasRecord()
    {
        return CatalogLoader.activeBundle().getDevice().getSlotB() != -1;
    }


    public static boolean areAllEnabled()
    {
        List<ConfigOptions> items = SyncManager.getInstance().getRecordSet().getEntries();

        boolean ops = false;

        // Like areAllReady but needs only a signed session: the first entry with a signed session
        // ends the loop with true.
        for (int i = 0; i < items.size() && !ops; i++)
        {
            DigipassMessage state = SyncManager.sessionFor(items.get(i));

            ops = state != null && state.isSigned();
        }

        return ops;
    }


    /**
     * Runs isZeroCount on the current session, which is isDoubleZero at the priority tag of the
     * first licence item's profile.
     */
    public static boolean isTargetOk()
    {
        return isZeroCount(SyncManager.currentSessionOrDefault());
    }


    public static boolean isSingleLicense()
    {
        return !CatalogLoader.activeBundle().getLicense().isMulti();
    }


    public static boolean hasActiveSelection()
    {
        // False when there is no current session.
        DigipassMessage state = SyncManager.currentSessionOrDefault();

        return state != null && state.isFormatOdd();
    }


    public static boolean hasMatchingSpecialCard()
    {
        SessionState bundle = CatalogLoader.activeBundle();
        List<Object> items = bundle.getCatalog().getItems();

        String selectedName = bundle.getCatalog().getName();

        boolean specialOk = false;

        // Nothing matches when CryptoUtil.isEmpty reports the selected name empty. Otherwise a
        // LaunchRecord or Account with that name returns true if it passes its test. A record must
        // be playable and have a level-1 style slot (hasOneFlag); an account needs hasSpecialCard.
        // AppContext items are not considered here, unlike in hasLastMove.
        if ( !CryptoUtil.isEmpty(selectedName) )
        {
            int count = items.size();

            for (int i = 0; i < count && !specialOk; i++)
            {
                Object item = items.get(i);

                if (item instanceof LaunchRecord)
                {
                    LaunchRecord rule = (LaunchRecord) item;

                    if (selectedName.equals(rule.getName()) && isPlayable(rule))
                    {
                        if (hasOneFlag(rule))
                        {
                            return true;
                        }
                    }
                }
                else if (item instanceof Account)
                {
                    Account card = (Account) item;

                    if (selectedName.equals(card.getName()) && hasSpecialCard())
                    {
                        return true;
                    }
                }
            }
        }

        return specialOk;
    }


    public static boolean isSpecialPhase()
    {
        // Compares the configured phase from the options; isPhaseTwo instead uses getActivePhase,
        // which prefers retry counts.
        return getPhase() == 2;
    }


    public static boolean isValidCombo(AppContext section)
    {
        DigipassMessage state = getCurrentState();

        int startId = section.getStart();
        int endId = section.getEnd();

        ManifestInfo lowPopulation = state.findEntryByTag(startId);
        ManifestInfo highPopulation = state.findEntryByTag(endId);

        boolean startPresent = isPresent(lowPopulation);
        boolean endPresent = isPresent(highPopulation);

        boolean startOk = true;
        boolean endOk = true;

        // The start entry must be present and, when the section requires it, valid. It must also
        // be empty, or hold one slot whose low count at slot 0 is zero; a missing entry fails.
        if ( startPresent )
        {
            startOk = !section.isRequiredStart() || lowPopulation.isValid();

            if (startOk)
            {
                byte size = lowPopulation.getSize();

                startOk = size == 0 || (size == 1 && PinPolicy.getLowCount(startId, state, 0) == 0);
            }
        }
        else
        {
            startOk = false;
        }

        // The end entry needs only presence and, when the section requires it, validity.
        if ( endPresent )
        {
            endOk = !section.isRequiredEnd() || highPopulation.isValid();
        }
        else
        {
            endOk = false;
        }

        // A negated section ignores the end entry. Example: a present start entry of size 0 and a
        // missing end entry give true when negated and false otherwise.
        if (section.isNegated())
        {
            return startOk;
        }
        else
        {
            return startOk && endOk;
        }
    }


    public static boolean isPlayable(LaunchRecord rule)
    {
        // Records that are not required always pass.
        if (rule.isRequired())
        {
            SetupFlowController flow = SetupFlowController.getInstance();

            // Outside an enabled setup flow, a record for which hasOneFlag finds a level-1 slot is
            // refused at once.
            if ( !flow.isEnabled() )
            {
                boolean marker = hasOneFlag(rule);

                if (marker)
                {
                    return false;
                }
            }

            int ruleId = rule.getIndex();
            DigipassMessage stateNow = getCurrentState();
            ManifestInfo pop = stateNow.findEntryByTag(ruleId);

            boolean known = isPresent(pop);

            if (known)
            {
                int current = pop.getSize();
                StyleLevel[] memo = rule.getStyles();
                // Walks exactly eight style slots, so getStyles must return at least eight. Each
                // active slot needs the entry to have more slots than its index, and an active
                // level-2 slot also needs value 0 and offset 16 at that index. Example: with entry
                // size 2 and slot index 2 active, 3 > 2 gives false.
                for (int limit = 0; limit < 8; limit++)
                {
                    StyleLevel rules = memo[limit];

                    if ( rules.isActive() )
                    {
                        if ((limit + 1) > current)
                        {
                            return false;
                        }

                        if (rules.getLevel() == 2)
                        {
                            if ( (pop.getValues()[limit] != 0) || (pop.getOffsets()[limit] != 16) )
                            {
                                return false;
                            }
                        }
                    }
                }

                // An optional record also needs a valid entry.
                return !rule.isOptional() || pop.isValid();
            }

            // A required record without an entry in the current state never passes.
            return false;
        }

        return true;
    }


    /**
     * Scans only the first size style slots and skips slots whose low and high counts are both
     * zero. A rule without an entry in the current session gives false.
     */
    private static boolean hasAttackOfType(LaunchRecord rule, int level)
    {
        // Uses the current session directly, without getCurrentState's fallback; the first counted
        // slot at the requested level ends the scan.
        DigipassMessage stateNow = SyncManager.currentSessionOrDefault();
        int ruleId = rule.getIndex();
        ManifestInfo pop = stateNow.findEntryByTag(ruleId);
        byte current = isPresent(pop) ? pop.getSize() : 0;

        boolean marked = false;

        if (current > 0)
        {
            StyleLevel[] memo = rule.getStyles();

            for (int limit = 0; limit < current; limit++)
            {
                if (isNoCheck(stateNow, rule, limit))
                {
                    continue;
                }

                if (memo[limit].getLevel() == level)
                {
                    marked = true;

                    break;
                }
            }
        }

        return marked;
    }


    public static boolean isReadyAction(DigipassMessage state)
    {
        LicenseInfo license = CatalogLoader.activeBundle().getLicense();

        List<Object> sources = license.getItems();
        // Only the first licence item is consulted, and the priority of its profile is the entry
        // tag checked below.
        ConnectionOptions config = (ConnectionOptions) sources.get(0);
        OptionsProfile profile = config.getSession();

        boolean proceed = config.isEnabled();

        if (proceed)
        {
            int ruleId = profile.getPriority();
            ManifestInfo pop = state.findEntryByTag(ruleId);

            proceed = isPresent(pop);
            if (proceed)
            {
                proceed = false;

                boolean fullState = isEmptyAt(state, ruleId);
                boolean off = isDoubleZero(state, ruleId);
                boolean on = hasAttackAt(state, ruleId);

                // A multi licence needs the entry to be empty, or to hold one slot with equal low
                // and high counts, or to be non-empty with a zero low count at slot 0. For a
                // single licence, the presence just checked always makes the result true.
                if ( license.isMulti() )
                {
                    proceed = fullState || off || on;
                }
                else
                {
                    proceed = fullState || off || on || isPresent(pop);
                }
            }
        }

        return proceed;
    }


    public static boolean isDoubleZero(DigipassMessage state, int handle)
    {
        // Expects an entry for handle, since getSize is called on the lookup result without a null
        // check. Example: size 1 with low and high counts both 3 gives true; any other size gives
        // false.
        byte size = state.findEntryByTag(handle).getSize();
        if (size == 1)
        {
            int low = PinPolicy.getLowCount(handle, state, 0);
            int high = PinPolicy.getHighCount(handle, state, 0);

            return low == high;
        }

        return false;
    }


    public static boolean isNoCheck(DigipassMessage state, LaunchRecord rule, int index)
    {
        // hasAttackOfType uses this to skip slots that have neither a low nor a high count.
        int low = PinPolicy.getLowCount(rule, state, index);
        int high = PinPolicy.getHighCount(rule, state, index);

        return low == 0 && high == 0;
    }


    public static boolean isTargetAvailable(ConnectionOptions config, boolean aceEnv)
    {
        // The licence kind decides the item's concrete type: multi casts to SettingsHolder and
        // single to DefaultConfig, so a mismatched item throws ClassCastException.
        if (aceEnv)
        {
            SettingsHolder ext = (SettingsHolder) config;
            Config gear = ext.getSettings();

            // Unpaired settings read the primary group and paired settings the secondary group;
            // only mode 1 gives true.
            if ( !gear.isPaired() )
            {
                if (gear.getPrimaryGroup().getMode() == 1)
                {
                    return true;
                }
            }
            else
            {
                if (gear.getSecondaryGroup().getMode() == 1)
                {
                    return true;
                }
            }
        }
        else
        {
            DefaultConfig classic = (DefaultConfig) config;
            PolicyConfig stored = classic.getViewState();

            // Without auto login the item always counts as available; with auto login, the
            // settings mode must be 1.
            if ( !stored.isAutoLogin() )
            {
                return true;
            }
            else
            {
                if (stored.getSettings().getMode() == 1)
                {
                    return true;
                }
            }
        }

        return false;
    }


    public static boolean isSafe(boolean segmented)
    {
        SetupFlowController flow = SetupFlowController.getInstance();
        SetupStep step = flow.getCurrentStep();

        boolean equal = false;

        // The current setup step must be an ActivationFlow2 when segmented and an ActivationFlow
        // otherwise, or the cast throws. In the segmented case only paired settings can give true,
        // when locked or with the secondary group enabled or active. Otherwise auto login is
        // required, together with required confirmation or settings that are allowed or denied.
        if (segmented)
        {
            ActivationFlow2 mid = (ActivationFlow2) step;
            SettingsHolder ext = (SettingsHolder) mid.currentSettings;
            Config gear = ext.getSettings();

            if ( gear.isPaired() )
            {
                equal = gear.isLocked() || gear.getSecondaryGroup().isEnabled() || gear.getSecondaryGroup().isActive();
            }
        }
        else
        {
            ActivationFlow radical = (ActivationFlow) step;
            DefaultConfig classic = (DefaultConfig) radical.currentSettings;
            PolicyConfig stored = classic.getViewState();

            if ( stored.isAutoLogin() )
            {
                equal = stored.isRequireConfirm() || stored.getSettings().isAllowed() || stored.getSettings().isDenied();
            }
            else
            {
                return false;
            }
        }

        return equal;
    }


    public static int getPhase()
    {
        return CatalogLoader.activeBundle().getOptions().getPhase();
    }


    public static boolean hasZeroFlag(LaunchRecord rule)
    {
        return hasAttackOfType(rule, 0);
    }


    public static boolean isZeroCount(DigipassMessage state)
    {
        SessionState bundle = CatalogLoader.activeBundle();
        LicenseInfo license = bundle.getLicense();

        List<Object> sessions = license.getItems();
        // Takes the priority tag from the first licence item's profile and applies isDoubleZero to
        // the given state, whose entry for that tag must exist.
        ConnectionOptions config = (ConnectionOptions) sessions.get(0);
        OptionsProfile profile = config.getSession();

        int priority = profile.getPriority();

        return isDoubleZero(state, priority);
    }


    public static boolean isEmptyAt(DigipassMessage state, int type)
    {
        // Like isDoubleZero, this expects the entry to exist.
        return state.findEntryByTag(type).getSize() == 0;
    }


    /**
     * 16 for hidden sessions, else 20; doubled when active, plus one when expired.
     */
    public static int getScore(DigipassMessage state)
    {
        // Example: a hidden, active, expired state gives (20 - 4) * 2 + 1 = 33, while a state with
        // none of these flags stays at 20. The possible results are 16, 17, 20, 21, 32, 33, 40 and
        // 41, and state must be non-null.
        int score = 20;

        if (state.isHidden())
        {
            score -= 4;
        }

        if (state.isActive())
        {
            score *= 2;
        }

        if (state.isExpired())
        {
            score++;
        }

        return score;
    }


    public static boolean hasTarget()
    {
        return CatalogLoader.activeBundle().getDevice().getSlotC() != -1;
    }


    public static boolean hasTwoFlag(LaunchRecord rule)
    {
        return hasAttackOfType(rule, 2);
    }


    public static boolean hasAttackAt(DigipassMessage state, int handle)
    {
        ManifestInfo pop = state.findEntryByTag(handle);

        boolean hit = false;

        // An empty entry gives false; otherwise the result is true when the low count at slot 0 is
        // zero. The entry must exist.
        if (pop.getSize() > 0)
        {
            hit = PinPolicy.getLowCount(handle, state, 0) == 0;
        }

        return hit;
    }


    public static boolean hasExtraTurn()
    {
        SessionState bundle = CatalogLoader.activeBundle();
        LicenseInfo license = bundle.getLicense();

        // Single licences never get it. For a multi licence the current step's settings are cast
        // to SettingsHolder, and only paired settings whose secondary group is ready give true.
        if ( license.isMulti() )
        {
            SetupFlowController flow = SetupFlowController.getInstance();
            SetupStep bridge = flow.getCurrentStep();
            SettingsHolder holder = (SettingsHolder) bridge.currentSettings;

            if ( !holder.getSettings().isPaired() )
            {
                return false;
            }
            else
            {
                return holder.getSettings().getSecondaryGroup().isReady();
            }
        }

        return false;
    }


    public static boolean hasOneFlag(LaunchRecord rule)
    {
        return hasAttackOfType(rule, 1);
    }


    public static boolean hasSpecialCard()
    {
        boolean ok = false;

        // Requires areAllReady; then any Account anywhere in the catalog gives true, so the answer
        // is the same for every Account a caller tests.
        if ( areAllReady() )
        {
            SessionState bundle = CatalogLoader.activeBundle();
            List<Object> items = bundle.getCatalog().getItems();

            int count = items.size();

            for (int i = 0; i < count; i++)
            {
                Object item = items.get(i);

                if (item instanceof Account)
                {
                    ok = true;

                    break;
                }
                else
                {
                    continue;
                }
            }
        }

        return ok;
    }


    public static boolean isSpecialEnd()
    {
        boolean isu = false;

        int vars = 0;
        // getSideToken is evaluated twice: a token of 0 or 1 enables the check and 2 gives false.
        // The ready flag then comes from the first record entry when areAllReady holds, else from
        // the setup flow's current item, which gives false when absent.
        if ( getSideToken() == 0 )
        {
            vars = 1;
        }
        int extensions = 0;
        if ( getSideToken() == 1 )
        {
            extensions = 1;
        }

        if ( vars != 0 || extensions != 0 )
        {
            if ( areAllReady() )
            {
                SyncManager manager = SyncManager.getInstance();
                ConfigOptions item = (ConfigOptions) manager.getRecordSet().getEntries().get(0);

                isu = item.isReady();
            }
            else
            {
                SetupFlowController flow = SetupFlowController.getInstance();

                isu = flow.getCurrentItem() != null && flow.getCurrentItem().isReady();
            }
        }

        return isu;
    }


    public static boolean hasRecentMatch()
    {
        SyncManager helper = SyncManager.getInstance();

        List<ConfigOptions> sessions = helper.getRecordSet().getEntries();
        int size = sessions.size();

        // Same scan as areAllReady without the signed requirement: any entry whose session has the
        // odd format gives true.
        for (int i = 0; i < size; i++)
        {
            ConfigOptions config = sessions.get(i);
            DigipassMessage state = SyncManager.sessionFor(config);
            if (state != null && state.isFormatOdd())
            {
                return true;
            }
        }

        return false;
    }


    public static boolean canEnter()
    {
        DigipassMessage state = SyncManager.currentSessionOrDefault();
        // The current session must exist and be marked, and isFinalCheck must pass for it.
        if (state == null || !state.isMarked())
        {
            return false;
        }

        if ( !isFinalCheck() )
        {
            return false;
        }

        SessionState bundle = CatalogLoader.activeBundle();
        LicenseInfo license = bundle.getLicense();
        // A multi licence also needs the debug flag on the first licence item's profile.
        if ( license.isMulti() )
        {
            ConnectionOptions primary = (ConnectionOptions) license.getItems().get(0);
            OptionsProfile profile = primary.getSession();

            return profile.isDebug();
        }
        else
        {
            return true;
        }
    }


    public static boolean isAutoPlay()
    {
        return CatalogLoader.activeBundle().getControls().isActive();
    }


    public static boolean hasSecondSource()
    {
        SyncManager manager = SyncManager.getInstance();

        return manager.getRecordSet().getCurrent() != null;
    }


    public static boolean hasLastMove()
    {
        SessionState bundle = CatalogLoader.activeBundle();
        List<Object> items = bundle.getCatalog().getItems();

        String selectedName = bundle.getCatalog().getName();

        boolean newOk = false;

        // True for the first item whose name equals the selected name and whose own test passes:
        // isPlayable for a LaunchRecord, hasSpecialCard for an Account, isValidCombo for an
        // AppContext. Other types are skipped, and an empty selected name gives false.
        if ( !CryptoUtil.isEmpty(selectedName) )
        {
            int count = items.size();

            for (int i = 0; i < count && !newOk; i++)
            {
                Object item = items.get(i);

                if (item instanceof LaunchRecord)
                {
                    LaunchRecord rule = (LaunchRecord) item;

                    if (selectedName.equals(rule.getName()) && isPlayable(rule))
                    {
                        return true;
                    }
                }
                else if (item instanceof Account)
                {
                    Account account = (Account) item;

                    if (selectedName.equals(account.getName()) && hasSpecialCard())
                    {
                        return true;
                    }
                }
                else if (item instanceof AppContext)
                {
                    AppContext head = (AppContext) item;

                    if (selectedName.equals(head.getName()) && isValidCombo(head))
                    {
                        return true;
                    }
                }
            }
        }

        return newOk;
    }


    public static boolean isWinning()
    {
        // The checks short-circuit in order, so the current session is read only when a secret is
        // held and the feature flag is set.
        return SecretHolder.hasSecret()
            && CatalogLoader.activeBundle().getOptions().getFeatureFlag().isSet()
            && SyncManager.currentSessionOrDefault().isRestricted();
    }


    /**
     * True when exactly one required entry applies and nothing else in the table does.
     */
    public static boolean hasSingleAction()
    {
        SessionState bundle = CatalogLoader.activeBundle();
        List<Object> items = bundle.getCatalog().getItems();

        int count = 0;
        boolean answer = false;

        int size = items.size();
        // The scan ends with false at a non-required LaunchRecord, or at a second playable record.
        // It also ends at a playable record while isBlocked holds or whose entry is non-empty, at
        // a valid AppContext, at an Account while hasSpecialCard holds, or at an unknown type.
        // Required records that are not playable, and ParamsHolder items, are passed over.
        // Example: one playable required record with an empty entry plus a ParamsHolder gives
        // true.
        for (int i = 0; i < size; i++)
        {
            Object item = items.get(i);

            if (item instanceof LaunchRecord)
            {
                LaunchRecord rule = (LaunchRecord) item;

                if ( !rule.isRequired() )
                {
                    return false;
                }
                else
                {
                    if ( isPlayable(rule) )
                    {
                        count++;

                        if (count > 1)
                        {
                            return false;
                        }

                        if ( isBlocked() )
                        {
                            return false;
                        }
                        else
                        {
                            DigipassMessage state = SyncManager.currentSessionOrDefault();
                            int ruleId = rule.getIndex();
                            ManifestInfo pop = state.findEntryByTag(ruleId);

                            if (pop.getSize() != 0)
                            {
                                return false;
                            }
                        }
                    }
                }
            }
            else if (item instanceof AppContext)
            {
                AppContext head = (AppContext) item;

                if (isValidCombo(head))
                {
                    return false;
                }
            }
            else if (item instanceof Account)
            {
                if (hasSpecialCard())
                {
                    return false;
                }
            }
            else if (item instanceof ParamsHolder)
            {
                continue;
            }
            else
            {
                return false;
            }
        }

        // With no playable record, count stays 0 and the result is false.
        return count == 1 ? true : answer;
    }


    public static boolean isSkipped()
    {
        return CatalogLoader.activeBundle().getLicense().isSkipped();
    }


    public static boolean isPhaseTwo()
    {
        return getActivePhase() == 2;
    }


    public static boolean isLocked()
    {
        return CatalogLoader.activeBundle().getLicense().isLocked();
    }


    public static boolean hasWaiting()
    {
        return CatalogLoader.activeBundle().getDevice().getSlotD() != -1;
    }


    public static int getActivePhase()
    {
        int answer = 0;

        // Retry counts take precedence: the first record entry's count when areAllReady holds,
        // else the setup flow's current item's count. Only when there is no current item does the
        // configured phase from getPhase apply.
        if ( areAllReady() )
        {
            SyncManager manager = SyncManager.getInstance();
            ConfigOptions config = (ConfigOptions) manager.getRecordSet().getEntries().get(0);

            answer = config.getRetryCount();
        }
        else
        {
            SetupFlowController flow = SetupFlowController.getInstance();
            if (flow.getCurrentItem() != null)
            {
                answer = flow.getCurrentItem().getRetryCount();
            }
            else
            {
                answer = getPhase();
            }
        }

        return answer;
    }


    public static int countSources()
    {
        int secondary = 0;

        SyncManager manager = SyncManager.getInstance();

        int record = manager.getRecordSet().getEntries().size();
        // Example: two record entries plus a current entry give 3.
        boolean isIt = manager.getRecordSet().getCurrent() != null;

        if ( isIt )
        {
            secondary++;
        }

        return record + secondary;
    }


    public static boolean canLaunch()
    {
        // Evaluated left to right with short-circuiting; countSources is read only when auto-play
        // is on.
        boolean isLoaded = hasActiveSelection() || hasMultipleTargets() || (isAutoPlay() && countSources() > 1);

        return isLoaded;
    }


    public static boolean isBlocked()
    {
        // isSpecialEnd overrides everything else. Otherwise the result is true when no secret is
        // held and the current session exists and is restricted.
        if (isSpecialEnd())
        {
            return false;
        }

        DigipassMessage state = SyncManager.currentSessionOrDefault();

        return !SecretHolder.hasSecret() && state != null && state.isRestricted();
    }


    public static boolean isPhaseThree()
    {
        return getActivePhase() == 3;
    }


    public static boolean hasCandidates()
    {
        return CatalogLoader.activeBundle().getDevice().getSlotList().size() >= 1;
    }


    public static boolean isEndgameCheck()
    {
        return getPhase() == 3;
    }


    public static boolean isFinalCheck()
    {
        // Passes the current session without a null check; canEnter checks it first.
        return isReadyAction(SyncManager.currentSessionOrDefault());
    }


    /**
     * Returns 0 for slot E, 1 for slot F, or 2 when neither applies.
     */
    public static int getSideToken()
    {
        int first = CatalogLoader.activeBundle().getDevice().getSlotE() != -1 ? 1 : 0;
        int second = CatalogLoader.activeBundle().getDevice().getSlotF() != -1 ? 1 : 0;

        if (first == 0 && second == 0)
        {
            return 2;
        }

        AuthService callback = AuthService.getInstance();

        boolean hasLower = callback.hasLocal();
        boolean hasHigher = callback.hasRemote();

        // At least one slot is set from here on. If neither side is available the result is 2.
        // Remote only gives 1 if slot F is set, else 2, and local only gives 0 if slot E is set,
        // else 2. Both sides give 1 when slot F is set, else 0, since slot E must then be set.
        // Example: slots E and F set and both sides available give 1.
        if ( !hasHigher && !hasLower )
        {
            return 2;
        }
        else if ( hasHigher && !hasLower )
        {
            return second != 0 ? 1 : 2;
        }
        else if ( !hasHigher && hasLower )
        {
            return first != 0 ? 0 : 2;
        }
        else
        {
            return second != 0 ? 1 : 0;
        }
    }


    public static boolean isPresent(ManifestInfo pop)
    {
        // Only a null check: an entry that exists but is empty still counts as present.
        boolean putData = pop != null ? true : false;

        return putData;
    }


    /**
     * Several instances can be activated: the instance list is shown, and the settings offer to
     * add one.
     */
    public static boolean showsNotifications()
    {
        return isAutoPlay();
    }


    public static boolean semiPassive()
    {
        return isAutoPlay();
    }


    /**
     * A single licence runs the classic rows (ActivationFlow on DefaultConfig); a multi licence
     * its SettingsHolders (ActivationFlow2), as isTargetAvailable reads them.
     */
    public static boolean usesProfiles()
    {
        return isSingleLicense();
    }


    /**
     * The idle timeout runs when the configuration gives it a number of seconds.
     */
    public static boolean timeoutEnabled() throws ActivationException
    {
        // The override from the active bundle is read on each call, and 0 or fewer seconds gives
        // false.
        return CatalogLoader.activeBundle().hasOverride().getTimeouts().getSeconds() > 0;
    }


    /**
     * The server time offset that RemoteCall stores is always applied.
     */
    public static boolean hasTimeout()
    {
        return true;
    }


    /**
     * The start shows the actions page: this version has no landing, tutorial or start page
     * that would route on by itself.
     */
    public static boolean autoRoute()
    {
        return false;
    }


    public static boolean hasLanding()
    {
        return false;
    }


    public static boolean hasTutorial()
    {
        return false;
    }


    public static boolean hasSplash()
    {
        return false;
    }


    /**
     * Back on a function or settings page returns to the actions page; it does not restart the
     * activation.
     */
    public static boolean keepsFlowOnBack()
    {
        return true;
    }


    public static boolean clearsAllOnBack()
    {
        return false;
    }


    public static boolean startsWithService()
    {
        return false;
    }


    /**
     * No holder name is asked for when protection is enabled, and the protection prompt is only
     * offered on slot E or F (getSideToken).
     */
    public static boolean requiresName()
    {
        return false;
    }


    public static boolean skipsSignature()
    {
        return false;
    }


    /**
     * The derivation page shows the second code whenever the derivation gives one.
     */
    public static boolean isSecondCodeHidden()
    {
        return false;
    }


    /**
     * A transaction service asks for the login first when the functions do (a positive rate, as
     * AuthFlowHandler and ChannelActionHandler check).
     */
    public static boolean requiresAuthentication()
    {
        return isRateAboveZero();
    }


    /**
     * While the token is locked (its PIN not held), a transaction service first shows its settings
     * page, which asks for the PIN.
     */
    public static boolean isPreviewMode()
    {
        return isBlocked();
    }


    /** After a failed or refused signature the pending list is shown again. */
    public static boolean keepsTransactionList()
    {
        return true;
    }


    /** Transactions are signed with a token instance (profile) when instances are used. */
    public static boolean isProfileSupportEnabled()
    {
        return usesProfiles();
    }


    public static boolean isProfileSelectionEnabled()
    {
        return usesProfiles();
    }


    /** The number of token instances to choose from. */
    public static int getProfileCount()
    {
        // Counts every record entry, including those without a session; unlike countSources, it
        // does not add the current entry.
        return SyncManager.getInstance().getRecordSet().getEntries().size();
    }


    /** A secure-channel challenge shows its approval page when the challenge itself asks for it. */
    public static boolean isApprovalDeferred()
    {
        return false;
    }


    /** After a secure-channel response the flow goes on to the actions page. */
    public static boolean isRestartEnabled()
    {
        return false;
    }


    public static boolean isRestartAllowed()
    {
        return false;
    }


    /**
     * The fingerprint unlock of a stored PIN is offered; whether the device can do it is checked
     * when the prompt starts (LegacyFingerprintAuth), which otherwise falls back to the PIN.
     */
    public static boolean isFingerprintEnabled() throws ActivationException
    {
        return true;
    }
}
