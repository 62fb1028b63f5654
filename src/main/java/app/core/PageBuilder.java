/*
 * Builds the page descriptors (Settings3) for each screen. Each public builder starts from
 * createBasePage, which takes the active flag, title and theme from a holder, or from createPage,
 * which locks the page and stores a request code. It then sets a mode number, adds listener rows
 * (KeyGenSpec, InputSpec, LabelSpec and similar) and ActionEntry actions in call order, and
 * returns the page. Which rows appear depends on RuleChecks predicates, the session from
 * SyncManager.currentSessionOrDefault, and the active bundle from CatalogLoader, all read at call
 * time. Private helpers add the shared blocks: data rows, detail rows, conditional input rows,
 * title rows and footer actions.
 */
package app.core;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Final class made only of static methods and with no fields. Every build reads the bundle,
 * session and rule state fresh, so two calls can give different pages when that state changes
 * between them.
 */
public final class PageBuilder {

    /**
     * Home page in mode 1, with one row per qualifying home item. Row ids come from each item's
     * position i in the whole list, not from a count of its type. A LaunchRecord at index 3 gets
     * 103, an Account at index 3 gets 503 and a Placeholder at index 3 gets 603. An AppContext
     * always gets the fixed id 8.
     */
    public static Settings3 buildHomePage() {
        HomePage home = CatalogLoader.activeBundle().getHomePage();
        Settings3 page = createBasePage(home);
        page.setMode(1);
        List<Object> items = home.getItems();
        // Counts ResourceHolder items only, starting at 1. The first and second ResourceHolder get
        // suffixes 1 and 2 wherever they sit in the list.
        int parentLabel = 1;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof LaunchRecord) {
                LaunchRecord launchItem = (LaunchRecord) item;
                // Only playable records in state 2 or 0 get a row. Skipped records still use up
                // their index, so ids can have gaps, for example 100 and then 102.
                if (RuleChecks.isPlayable(launchItem) && (launchItem.getState() == 2 || launchItem.getState() == 0)) {
                    CurveDomain target = launchItem.getTarget();
                    page.addListener(new KeyGenSpec(target, i + 100));
                }
            } else if (item instanceof AppContext) {
                AppContext ctxItem = (AppContext) item;
                if (RuleChecks.isValidCombo(ctxItem)) {
                    page.addListener(new KeyGenSpec(ctxItem.getTarget(), 8));
                }
            } else if (item instanceof Account && RuleChecks.hasSpecialCard()) {
                page.addListener(new KeyGenSpec(((Account) item).getTarget(), i + 500));
            } else if (item instanceof CustomItem) {
                page.addListener(new CustomItemSpec((CustomItem) item));
            } else if (item instanceof ResourceHolder) {
                // The label is Strings.get(3998) with the running counter appended. The counter
                // rises only after a row is added.
                page.addListener(new LabelSpec(Strings.get(3998) + parentLabel, ((ResourceHolder) item).getStorage()));
                ++parentLabel;
            } else if (item instanceof Placeholder) {
                page.addListener(new KeyGenSpec(((Placeholder) item).getTarget(), i + 600));
            }
        }
        // Adds the device row with id 9, passing true and the device's current selection state.
        if (RuleChecks.hasCandidates()) {
            DeviceState device = CatalogLoader.activeBundle().getDevice();
            page.addListener(new KeyGenSpec(device.getTarget(), 9, true, device.isSelected()));
        }
        // This only ever turns the page active. Otherwise the active value copied from home in
        // createBasePage stays as it was.
        if (RuleChecks.isDebugEnabled() && !RuleChecks.hasSecondSource() && !CatalogLoader.activeBundle().getPageDetail().isComplete()) {
            page.setActive(true);
        }
        // With A = isAutoPlay, S = hasSecondSource and R = areAllReady, the test reduces to (!A &&
        // !S) || !R. For example, A true, S false and R true gives false, so the Strings.get(3999)
        // action is used.
        if (!RuleChecks.isAutoPlay() && (RuleChecks.isAutoPlay() || !RuleChecks.hasSecondSource()) || !RuleChecks.areAllReady()) {
            page.addEntry(new ActionEntry(home.getValidator(Strings.get(4000)), 0, true));
        } else {
            page.addEntry(new ActionEntry(home.getValidator(Strings.get(3999)), 0, true));
        }
        // Every home page ends with this action, code 23, after the primary action with code 0.
        page.addEntry(new ActionEntry(home.getValidator(Strings.get(4001)), 23, true));
        return page;
    }

    /**
     * Root page in mode 3, built from the device's root page holder. The input ids are 0, 1 and
     * 14. The session count is passed to each input as its limit argument.
     */
    public static Settings3 buildRootPage() {
        DetailedException info = CatalogLoader.activeBundle().getDevice().getRootPage();
        Settings3 page = createBasePage(info);
        page.setMode(3);
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        // Row 0 appears only when the session reports ready.
        if (session.isReady()) {
            page.addListener(new InputSpec(0, info.getField(Strings.get(4008)), session.getCount(), RuleChecks.isPhaseThree(), true));
        }
        // Row 1 is always added. It gets isPendingReady and its negation as the last two flags, so
        // exactly one of them is true.
        page.addListener(new InputSpec(1, info.getField(Strings.get(4009)), session.getCount(), RuleChecks.isEndgameCheck(), RuleChecks.isPendingReady(), !RuleChecks.isPendingReady()));
        // The extra row 14 goes with the pending-ready case, matching the flags passed to row 1.
        if (RuleChecks.isPendingReady()) {
            page.addListener(new InputSpec(14, info.getField(Strings.get(4010)), session.getCount(), RuleChecks.isEndgameCheck(), true));
        }
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4011)), 0, true));
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4012)), 17));
        return page;
    }

    /**
     * Header page in mode 47 for any holder. The tail has three cases. An expanded AppContext gets
     * an EndpointPair2 with codes 30 and 31 and no code-17 action. A collapsed AppContext gets a
     * label and a code-17 action. Any other holder gets a code-17 action with an explicit false
     * flag.
     */
    public static Settings3 buildHeaderPage(DetailedException holder) {
        Settings3 page = createBasePage(holder);
        page.setMode(47);
        // Input row 2 appears only while RuleChecks.isBlocked() is true, with the session count as
        // its limit.
        if (RuleChecks.isBlocked()) {
            page.addListener(new InputSpec(2, holder.getField(Strings.get(4082)), SyncManager.currentSessionOrDefault().getCount(), RuleChecks.isPhaseThree(), true));
        }
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4083)), 0, true));
        if ((holder instanceof AppContext) && ((AppContext) holder).isExpanded()) {
            AppContext ctx = (AppContext) holder;
            page.addListener(new EndpointPair2(
                    ctx.getValidator(Strings.get(4085)), 30,
                    ctx.getValidator(Strings.get(4086)), 31));
        } else if (holder instanceof AppContext) {
            AppContext ctx = (AppContext) holder;
            page.addListener(new LabelSpec(Strings.get(4087), holder.getEntry(Strings.get(4087))));
            page.addEntry(new ActionEntry(ctx.getValidator(Strings.get(4084)), 17));
        } else {
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4084)), 17, false));
        }
        return page;
    }

    /**
     * Search page in mode 24 for the device entry at the current index. The caller's value is
     * shown, interleaved with separators when the device config is encoded, with an optional
     * session label row after it.
     */
    public static Settings3 buildSearchPage(String value) {
        DeviceState holder = CatalogLoader.activeBundle().getDevice();
        // The entry at getCurrentIndex() must be an IndexedItem and the index must lie within
        // getEntries(). Otherwise ClassCastException or IndexOutOfBoundsException is thrown.
        IndexedItem device = (IndexedItem) holder.getEntries().get(holder.getCurrentIndex());
        DeviceConfig config = device.getDeviceConfig();
        Settings3 page = createBasePage(device);
        page.setMode(24);
        // The retry limit comes from the entry's device config, not from the holder.
        page.setRetries(config.getRetryLimit());
        page.addListener(new LabelSpec(Strings.get(4100), device.getEntry(Strings.get(4100))));
        FieldSpec fs = device.getSpec(Strings.get(4100));
        // When encoded, interleaveWithSeparators receives the value and the config's encode key.
        // Otherwise the value is shown unchanged.
        String displayValue = config.isEncoded()
                ? StringUtil.interleaveWithSeparators(value, config.getEncodeKey())
                : value;
        Keyed kv = new Keyed(displayValue);
        kv.setConnection(fs.getConnection());
        // In compact-label mode the three-argument LabelSpec also carries the name of the
        // Strings.get(4102) entry. Otherwise only the label and value are passed.
        boolean labelOnRight = CatalogLoader.activeBundle().getDisplaySettings().isCompactLabels();
        if (labelOnRight) {
            page.addListener(new LabelSpec(Strings.get(4101), kv, device.getEntry(Strings.get(4102)).getName()));
        } else {
            page.addListener(new LabelSpec(Strings.get(4101), kv));
        }
        // The session block adds two rows: a header label and the session label, styled with the
        // connection of the Strings.get(4103) spec. The fs and kv variables are reused here.
        if (config.requiresSession()) {
            page.addListener(new LabelSpec(Strings.get(4103), device.getEntry(Strings.get(4103))));
            fs = device.getSpec(Strings.get(4103));
            kv = new Keyed(SyncManager.currentSessionOrDefault().getLabel());
            kv.setConnection(fs.getConnection());
            page.addListener(new LabelSpec(Strings.get(4104), kv));
        }
        page.addEntry(new ActionEntry(device.getValidator(Strings.get(4105)), 17));
        return page;
    }

    /**
     * Code page in mode 23 showing one or two codes from the caller. The retry count, masking and
     * session-label choices all come from the profile's code settings.
     */
    public static Settings3 buildOptionsCodePage(OptionsProfile options, String code, String secondCode) {
        Settings3 page = createBasePage(options);
        page.setMode(23);
        page.setRetries(options.getCodeSettings().getAttemptLimit());
        page.addListener(new LabelSpec(Strings.get(4089), options.getEntry(Strings.get(4089))));
        FieldSpec fs = options.getSpec(Strings.get(4089));
        // The first code is masked with the mask key only when isMasked is set. A code that is not
        // masked is shown as given.
        String displayValue = options.getCodeSettings().isMasked()
                ? StringUtil.interleaveWithSeparators(code, options.getCodeSettings().getMaskKey())
                : code;
        Keyed kv = new Keyed(displayValue);
        kv.setConnection(fs.getConnection());
        boolean labelOnRight = CatalogLoader.activeBundle().getDisplaySettings().isCompactLabels();
        if (labelOnRight) {
            page.addListener(new LabelSpec(Strings.get(4090), kv, options.getEntry(Strings.get(4091)).getName()));
        } else {
            page.addListener(new LabelSpec(Strings.get(4090), kv));
        }
        // The second-code block needs both: the rule check must not hide it, and secondCode must
        // not be blank according to CryptoUtil.isBlank. Its masking uses a separate flag and key
        // from the first code.
        if (!RuleChecks.isSecondCodeHidden() && !CryptoUtil.isBlank(secondCode)) {
            page.addListener(new LabelSpec(Strings.get(4092), options.getEntry(Strings.get(4092))));
            fs = options.getSpec(Strings.get(4092));
            String secondValue = options.getCodeSettings().isSecondMasked()
                    ? StringUtil.interleaveWithSeparators(secondCode, options.getCodeSettings().getSecondMaskKey())
                    : secondCode;
            kv = new Keyed(secondValue);
            kv.setConnection(fs.getConnection());
            // The compact-label setting is read again here. It gives the same choice as the first
            // code's row unless the setting changes in between.
            boolean lbl = CatalogLoader.activeBundle().getDisplaySettings().isCompactLabels();
            if (lbl) {
                page.addListener(new LabelSpec(Strings.get(4093), kv, options.getEntry(Strings.get(4094)).getName()));
            } else {
                page.addListener(new LabelSpec(Strings.get(4093), kv));
            }
        }
        // The session label row depends on the code settings' showsSessionLabel flag, unlike
        // buildSearchPage, which uses requiresSession on a device config.
        if (options.getCodeSettings().showsSessionLabel()) {
            page.addListener(new LabelSpec(Strings.get(4095), options.getEntry(Strings.get(4095))));
            fs = options.getSpec(Strings.get(4095));
            kv = new Keyed(SyncManager.currentSessionOrDefault().getLabel());
            kv.setConnection(fs.getConnection());
            page.addListener(new LabelSpec(Strings.get(4096), kv));
        }
        page.addEntry(new ActionEntry(options.getValidator(Strings.get(4097)), 17));
        return page;
    }

    /**
     * Action page in mode 8. It lists each visible ConfigEntry of the section as an unlabelled row
     * whose connection settings carry that entry's host, key length and secure flag.
     */
    public static Settings3 buildActionPage(AppContext holder, ResultGroup section) {
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        Settings3 page = createBasePage(holder);
        page.setMode(8);
        if (RuleChecks.isBlocked()) {
            page.addListener(new InputSpec(2, holder.getField(Strings.get(3950)), session.getCount(), RuleChecks.isPhaseThree(), true));
        }
        // section.getEntries() is called again on each loop test and item read. An empty section
        // gives no entry rows, but the actions below are still added.
        for (int i = 0; i < section.getEntries().size(); i++) {
            ConfigEntry item = section.getEntries().get(i);
            if (!item.isHidden()) {
                // The same Strings.get(3951) spec is fetched on every pass. Each entry's settings
                // start from its profile connection.
                FieldSpec fs = holder.getSpec(Strings.get(3951));
                Keyed kv = new Keyed(item.getName());
                // A copy of the connection settings from the spec's profile is filled with each
                // visible entry's host, key length and secure flag before being attached. Hidden
                // entries get no row, and every entry must be a ConfigEntry.
                ConnectionSettings cfg = fs.getProfile().getConnection().copy();
                cfg.setServerName(item.getHost());
                cfg.setKeyLength(item.getKeyLength());
                cfg.setSecure(item.isSecure());
                kv.setConnection(cfg);
                page.addListener(new LabelSpec(null, kv));
            }
        }
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3952)), 0, true));
        // An expanded holder gets the code 30/31 pair in place of the code-17 action.
        if (holder.isExpanded()) {
            page.addListener(new EndpointPair2(
                    holder.getValidator(Strings.get(3953)), 30,
                    holder.getValidator(Strings.get(3954)), 31));
        } else {
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3955)), 17));
        }
        return page;
    }

    /**
     * Settings page in mode 7. Unlike the other pages here, input row 2 is added without checking
     * RuleChecks.isBlocked().
     */
    public static Settings3 buildSettingsPage(AppContext holder) {
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        Settings3 page = createBasePage(holder);
        page.setMode(7);
        page.addListener(new InputSpec(2, holder.getField(Strings.get(3956)), session.getCount(), RuleChecks.isPhaseThree(), true));
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3957)), 0, true));
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3958)), 17));
        return page;
    }

    /**
     * List page in mode 13 with one row per result group, titled by the group's title. Ids are i +
     * 200, so the third group gets 202. All rows share the connection of the Strings.get(3959)
     * spec.
     */
    public static Settings3 buildListPage(AppContext holder, List<ResultGroup> resultSets) {
        Settings3 page = createBasePage(holder);
        page.setMode(13);
        FieldSpec fs = holder.getSpec(Strings.get(3959));
        for (int i = 0; i < resultSets.size(); i++) {
            CurveDomain item = new CurveDomain(resultSets.get(i).getTitle());
            item.setConnection(fs.getConnection());
            page.addListener(new KeyGenSpec(item, i + 200));
        }
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3960)), 0, true));
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3961)), 23, true));
        return page;
    }

    /**
     * Detail view in mode 20. addDetailRows adds the code, session and selector rows and the
     * primary action, then an action with code 10 is added.
     */
    public static Settings3 buildDetailView(AppContext holder, ErrorWithStrings output) {
        Settings3 page = createBasePage(holder);
        page.setMode(20);
        addDetailRows(page, output, holder, holder.getDeviceConfig());
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3962)), 10));
        return page;
    }

    /**
     * Counter page in mode 5. It shows the holder's title and settings as a NamedValue, followed
     * by actions with codes 0 and 17.
     */
    public static Settings3 buildCounterPage() {
        SettingsPage holder = CatalogLoader.activeBundle().getSettingsPage();
        Settings3 page = createBasePage(holder);
        page.setMode(5);
        page.addListener(new NamedValue(holder.getTitle(), holder.getSettings()));
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4047)), 0));
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4048)), 17));
        return page;
    }

    /**
     * Options page in mode 6. It adds one input per slot in the session entry that matches the
     * holder's tag. Each input is named by a 1-based suffix and limited by PinPolicy.levelFor.
     */
    public static Settings3 buildOptionsPage(LaunchRecord holder, String[] types, boolean sub) {
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        Settings3 page = createBasePage(holder);
        page.setMode(6);
        if (RuleChecks.isBlocked()) {
            page.addListener(new InputSpec(2, holder.getField(Strings.get(4049)), session.getCount(), RuleChecks.isPhaseThree(), true));
        }
        // The slot count is the size of the session entry found by the holder's tag. A count of 0
        // skips the whole loop.
        int count = session.findEntryByTag(holder.getTag()).getSize();
        if (count != 0) {
            // getStyles must hold at least count elements, because mode[i] is read for every slot
            // that is not skipped.
            StyleLevel[] mode = holder.getStyles();
            for (int i = 0; i < count; i++) {
                if (!RuleChecks.isNoCheck(session, holder, i)) {
                    // The suffix is 1-based. Slot i = 0 becomes Strings.get(4050) + "1", and it
                    // replaces the Strings.get(4052) placeholder inside Strings.get(4051) to form
                    // the field key.
                    String suffix = Strings.get(4050) + (i + 1);
                    FieldRef field = holder.getField(Strings.get(4051).replace(Strings.get(4052), suffix));
                    // Input ids are i + 100, so the third slot gets 102. A slot skipped by
                    // isNoCheck leaves a gap.
                    int flagIdx = i + 100;
                    int limit = PinPolicy.levelFor(holder, session, i);
                    // Kind 1 rows appear only for a holder that allows multiple values, and they
                    // get true as the sixth argument. Kind 0 rows get the caller's sub flag. Any
                    // other kind adds nothing.
                    if (mode[i].getKind() == 1 && holder.isMultiple()) {
                        // A null types array gives null prefixes. A non-null array needs an
                        // element at every slot index that is used.
                        String prefix = (types == null) ? null : types[i];
                        page.addListener(new InputSpec(flagIdx, field, limit, false, false, true, prefix));
                    } else if (mode[i].getKind() == 0) {
                        String prefix = (types == null) ? null : types[i];
                        page.addListener(new InputSpec(flagIdx, field, limit, false, false, sub, prefix));
                    }
                }
            }
        }
        // The device row 9 needs candidates and no multiple valid targets. The same
        // hasMultipleValidTargets check then picks the primary action text.
        if (!RuleChecks.hasMultipleValidTargets() && RuleChecks.hasCandidates()) {
            DeviceState device = CatalogLoader.activeBundle().getDevice();
            page.addListener(new KeyGenSpec(device.getTarget(), 9, true, device.isSelected()));
        }
        if (!RuleChecks.hasMultipleValidTargets()) {
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4053)), 0, true));
        } else {
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4054)), 0, true));
        }
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4055)), 17));
        return page;
    }

    /**
     * All-items page in mode 2. Each device entry goes through the first instanceof branch it
     * matches. Most types get a fixed id, so several entries of one type share it, while
     * Placeholder rows get i + 700, for example 705 at index 5.
     */
    public static Settings3 buildAllItemsPage() {
        DeviceState holder = CatalogLoader.activeBundle().getDevice();
        Settings3 page = createBasePage(holder);
        page.setMode(2);
        List<Object> entries = holder.getEntries();
        int parentLabel = 1;
        for (int i = 0; i < entries.size(); i++) {
            Object item = entries.get(i);
            if (item instanceof FallbackError) {
                FallbackError errItem = (FallbackError) item;
                page.addListener(new KeyGenSpec(errItem.getTarget(), 11));
            } else if (item instanceof MapEntry) {
                MapEntry msgItem = (MapEntry) item;
                page.addListener(new KeyGenSpec(msgItem.getTarget(), 12));
            } else if (item instanceof MarkEntry) {
                // A MarkEntry needs both no special end and move allowed; otherwise it adds
                // nothing.
                if (!RuleChecks.isSpecialEnd()) {
                    MarkEntry extraItem = (MarkEntry) item;
                    if (RuleChecks.isMoveAllowed()) {
                        page.addListener(new KeyGenSpec(extraItem.getTarget(), 13, false));
                    }
                }
            } else if (item instanceof ListEntry) {
                ListEntry navItem = (ListEntry) item;
                page.addListener(new KeyGenSpec(navItem.getTarget(), 14));
            } else if (item instanceof PairEntry) {
                PairEntry detailItem = (PairEntry) item;
                page.addListener(new KeyGenSpec(detailItem.getTarget(), 16));
            } else if (item.getClass() == DetailedException.class) {
                DetailedException timerItem = (DetailedException) item;
                page.addListener(new KeyGenSpec(timerItem.getTarget(), 15));
            } else if (item instanceof NameEntry) {
                NameEntry devItem = (NameEntry) item;
                page.addListener(new KeyGenSpec(devItem.getTarget(), 26));
            } else if (item instanceof NoteEntry) {
                NoteEntry infoItem = (NoteEntry) item;
                page.addListener(new KeyGenSpec(infoItem.getTarget(), 27));
            } else if (item instanceof TextEntry) {
                TextEntry aboutItem = (TextEntry) item;
                page.addListener(new KeyGenSpec(aboutItem.getTarget(), 400));
            } else if (item instanceof ResourceHolder) {
                // ResourceHolder labels use Strings.get(4005) and their own counter from 1, in the
                // same way as the home page.
                page.addListener(new LabelSpec(Strings.get(4005) + parentLabel, ((ResourceHolder) item).getStorage()));
                ++parentLabel;
            } else if (item instanceof Placeholder) {
                Placeholder actionItem = (Placeholder) item;
                page.addListener(new KeyGenSpec(actionItem.getTarget(), i + 700));
            } else if (item instanceof IndexedItem && RuleChecks.canAdvance()) {
                IndexedItem handleItem = (IndexedItem) item;
                page.addListener(new KeyGenSpec(handleItem.getTarget(), 19));
            } else if (item instanceof IntEntry) {
                // IntEntry items show only at side token 0, and TextEntry items only
                // at token 1. Both use id 800, but for a given token only one of the two types
                // passes. Any other token shows neither.
                if (RuleChecks.getSideToken() == 0) {
                    IntEntry fallbackItem = (IntEntry) item;
                    page.addListener(new KeyGenSpec(fallbackItem.getTarget(), 800, false));
                }
            } else if (item instanceof ChoiceEntry) {
                // ChoiceEntry rows appear only at side token 1, with the same id 800 and false
                // flag as the token-0 IntEntry rows.
                if (RuleChecks.getSideToken() == 1) {
                    ChoiceEntry swapItem = (ChoiceEntry) item;
                    page.addListener(new KeyGenSpec(swapItem.getTarget(), 800, false));
                }
            } else if (item instanceof FeatureItem && RuleChecks.isAutoPlay()) {
                FeatureItem featureItem = (FeatureItem) item;
                page.addListener(new KeyGenSpec(featureItem.getTarget(), 25, false));
            }
        }
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4006)), 0, true));
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4007)), 23, true));
        return page;
    }

    /**
     * Media page in mode 21. Each item type has its own counter, so ids count only items of that
     * type. For example, items [ConnectionOptions, Placeholder, ConnectionOptions] give 1000, 3000
     * and 1001.
     */
    public static Settings3 buildMediaPage() {
        LicenseInfo holder = CatalogLoader.activeBundle().getLicenseInfo();
        Settings3 page = createBasePage(holder);
        page.setMode(21);
        List<Object> items = holder.getItems();
        // The setup flow's enabled state is read once and forces every connection row to show.
        boolean hasSession = SetupFlowController.getInstance().isEnabled();
        int conn = 0;
        int sess = 0;
        int profile = 0;
        int parent = 1;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ConnectionOptions) {
                ConnectionOptions connItem = (ConnectionOptions) item;
                // A connection row is shown when isTargetAvailable returns false for it in the
                // holder's single-mode setting, or when the setup flow is enabled.
                if (!RuleChecks.isTargetAvailable(connItem, holder.isSingleMode()) || hasSession) {
                    page.addListener(new KeyGenSpec(connItem.getTarget(), conn + 1000));
                }
                // The counter rises even when the row is skipped, so a hidden first connection
                // leaves the second with id 1001.
                ++conn;
            } else if (item instanceof ResourceHolder) {
                page.addListener(new LabelSpec(Strings.get(3919) + parent, ((ResourceHolder) item).getStorage()));
                ++parent;
            } else if (item instanceof SessionHolder) {
                SessionHolder sessionItem = (SessionHolder) item;
                page.addListener(new KeyGenSpec(sessionItem.getTarget(), sess + 2000));
                ++sess;
            } else if (item instanceof Placeholder) {
                Placeholder cmdItem = (Placeholder) item;
                page.addListener(new KeyGenSpec(cmdItem.getTarget(), profile + 3000));
                ++profile;
            }
        }
        // Strings.get(3921) is used when there is an active selection, or in auto play with more
        // than one source. Otherwise Strings.get(3920) is used.
        if (RuleChecks.hasActiveSelection() || (RuleChecks.isAutoPlay() && RuleChecks.countSources() > 1)) {
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3921)), 0, true));
        } else {
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3920)), 0, true));
        }
        return page;
    }

    /**
     * Paired page: data rows from the challenge output, then the version block, which sets mode
     * 46.
     */
    public static Settings3 buildPairedPage(Account holder, ChallengeInfo output) {
        Settings3 page = addDataRows(holder, output);
        return appendVersionInfo(holder, page);
    }

    /**
     * Same version block as buildPairedPage, but on a plain base page with no challenge rows.
     */
    public static Settings3 buildPairedInfoPage(Account holder) {
        Settings3 page = createBasePage(holder);
        return appendVersionInfo(holder, page);
    }

    /**
     * Locked status page built from the account's page code through createPage, in mode 38, titled
     * by the account.
     */
    public static Settings3 buildAccountStatusPage(Account holder) {
        Settings3 page = createPage(holder.getPageCode());
        page.setMode(38);
        page.setSerial(holder.getTitle());
        return page;
    }

    /**
     * Adds the version label, sets mode 46, which replaces any mode set before, and adds the code
     * 30/31 pair and a code-0 action to the given page. Both paired builders rely on this for
     * their mode.
     */
    private static Settings3 appendVersionInfo(Account holder, Settings3 action) {
        // The entry is copied before its name is rewritten, and the copy is what gets changed and
        // added.
        Keyed versionItem = holder.getEntry(Strings.get(3978)).copy();
        // Three placeholder replacements run in turn: profile name, then tag from the setup flow's
        // current item, then the account name. Each works on the result of the one before.
        versionItem.setName(StringUtil.replaceAllOccurrences(versionItem.getName(), Strings.get(3979), SetupFlowController.getInstance().getCurrentItem().getProfileName()));
        versionItem.setName(StringUtil.replaceAllOccurrences(versionItem.getName(), Strings.get(3980), SetupFlowController.getInstance().getCurrentItem().getTag()));
        versionItem.setName(StringUtil.replaceAllOccurrences(versionItem.getName(), Strings.get(3981), holder.getAccountName()));
        action.addListener(new LabelSpec(Strings.get(3978), versionItem));
        action.setMode(46);
        action.addListener(new EndpointPair2(
                holder.getValidator(Strings.get(3982)), 30,
                holder.getValidator(Strings.get(3983)), 31));
        action.addEntry(new ActionEntry(holder.getValidator(Strings.get(3984)), 0, true));
        return action;
    }

    /**
     * Access page in mode 37. The three booleans each turn on one block: the source inputs, the
     * options input and the record input. The action text follows canLaunch.
     */
    public static Settings3 buildAccessPage(MainMenu mainMenu, OptionsProfile options, boolean showFields, boolean showOptions, boolean showRecord) {
        Settings3 page = createBasePage(mainMenu);
        page.setMode(37);
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        if (showFields) {
            int limit = session.getCount();
            boolean hasTwoSources = RuleChecks.hasTwoDistinctSources();
            // hasDual can be true only when there are not two distinct sources, so the two-sources
            // branch below never uses it.
            boolean hasDual = RuleChecks.isPendingReady() && !hasTwoSources;
            // With two distinct sources, row 2 gets the fixed flags true and false. Otherwise row
            // 2 gets hasDual and its negation, and row 14 is added only in the dual case.
            if (hasTwoSources) {
                page.addListener(new InputSpec(2, mainMenu.getField(Strings.get(4059)),
                        limit, RuleChecks.isPhaseThree(), true, false));
            } else {
                page.addListener(new InputSpec(2, mainMenu.getField(Strings.get(4060)),
                        limit, RuleChecks.isPhaseThree(), hasDual, !hasDual));
                if (hasDual) {
                    page.addListener(new InputSpec(14, mainMenu.getField(Strings.get(4061)),
                            limit, RuleChecks.isPhaseThree(), true));
                }
            }
        }
        if (showOptions) {
            // The first byte of the options entry's bytes becomes the input limit. An empty byte
            // array throws ArrayIndexOutOfBoundsException.
            byte kind = session.findEntryByTag(options.getTag()).getBytes()[0];
            page.addListener(new InputSpec(11, options.getField(Strings.get(4062)), kind, false, false));
        }
        if (showRecord) {
            // Record input 4 uses the fixed limit 40 with all flags false.
            page.addListener(new InputSpec(4, mainMenu.getField(Strings.get(4063)), 40, false, false, false));
        }
        if (RuleChecks.canLaunch()) {
            page.addEntry(new ActionEntry(mainMenu.getValidator(Strings.get(4064)), 0, true));
        } else {
            page.addEntry(new ActionEntry(mainMenu.getValidator(Strings.get(4065)), 0, true));
        }
        page.addEntry(new ActionEntry(mainMenu.getValidator(Strings.get(4066)), 17));
        return page;
    }

    /**
     * Menu with all three inputs allowed and no prefilled text. Each input still depends on the
     * config's own flags.
     */
    public static Settings3 buildSimpleMenu(Config config) {
        return buildMenuPage(config, true, true, true, null, null, null);
    }

    /**
     * Menu page in mode 10. Inputs 7, 6 and 5 each need both the config capability and the
     * caller's show flag. Each input is prefilled with its matching text, or null, and the footer
     * actions follow.
     */
    public static Settings3 buildMenuPage(Config config, boolean showEdit, boolean showRemove, boolean showDetail,
            String detailText, String statusText, String stateText) {
        Settings3 page = createBasePage(config);
        page.setMode(10);
        if (config.getFlags().hasEdit() && showEdit) {
            page.addListener(new InputSpec(7, config.getField(Strings.get(3939)), 40, false, false, false, detailText));
        }
        if (config.getFlags().hasRemove() && showRemove) {
            page.addListener(new InputSpec(6, config.getField(Strings.get(3940)), 40, false, false, false, statusText));
        }
        if (config.hasSubItems() && showDetail) {
            page.addListener(new InputSpec(5, config.getField(Strings.get(3941)), 40, false, false, false, stateText));
        }
        addFooterRows(page, config);
        return page;
    }

    /**
     * Selector page in mode 9. Input 9 is prefilled with primaryText, or with the session label,
     * or with nothing. It is followed by the state-score input, the optional lock rows and the
     * inputs that depend on rule checks.
     */
    public static Settings3 buildSelectorPage(SettingsHolder holder, String primaryText, String tagText, String profileText,
            String preferenceText, String extraText) {
        Config config = holder.getSettings();
        DetailedException info = holder.getParent();
        Settings3 page = createBasePage(config);
        page.setMode(9);
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        String name;
        // Picks the prefill. A non-blank primaryText wins. Otherwise a session that is not format
        // zero gives its label, and a non-single style drops the first three characters, so
        // "ABC12345" becomes "12345". A label shorter than three characters would throw
        // StringIndexOutOfBoundsException.
        if (!CryptoUtil.isBlank(primaryText)) {
            name = primaryText;
        } else if (!session.isFormatZero()) {
            name = session.getLabel();
            if (!config.getStyle().isSingle()) {
                name = name.substring(3);
            }
        } else {
            name = null;
        }
        // Single style uses limit 10 with flag false. Other styles use limit 7 with flag true. The
        // sixth argument is true only when the session is not format zero.
        if (config.getStyle().isSingle()) {
            page.addListener(new InputSpec(9, config.getField(Strings.get(3934)), 10, false, false, !session.isFormatZero(), name));
        } else {
            page.addListener(new InputSpec(9, config.getField(Strings.get(3934)), 7, true, false, !session.isFormatZero(), name));
        }
        // RuleChecks.getStateScore() serves as the limit of input 3. The row is flagged unless the
        // session is hidden.
        int count = RuleChecks.getStateScore();
        page.addListener(new InputSpec(3, config.getField(Strings.get(3935)), count, !session.isHidden(), false, false, tagText));
        // Lock rows are added only when the session is locked and RuleChecks.isLocked() is false.
        addOptionalRow(page, info, session.isLocked(), session.getCount());
        if (config.getStyle().isLinked()) {
            page.addListener(new InputSpec(8, config.getField(Strings.get(3936)), 91, !session.isHidden(), false, false, profileText));
        }
        if (RuleChecks.isSkipped()) {
            page.addListener(new InputSpec(4, info.getField(Strings.get(3937)), 40, false, false, false, preferenceText));
        }
        if (RuleChecks.isFinalCheck() && RuleChecks.isTargetOk()) {
            OptionsProfile options = holder.getOptions();
            // The options entry's first byte is again used as the limit, so the same empty-array
            // rule applies.
            byte mode = session.findEntryByTag(options.getTag()).getBytes()[0];
            page.addListener(new InputSpec(11, options.getField(Strings.get(3938)), mode, false, false, false, extraText));
        }
        addFooterRows(page, config);
        return page;
    }

    /**
     * Locked page from the device settings' page code, in mode 33. Its title and the possible
     * action come from addTitleRow.
     */
    public static Settings3 buildSeparatorPage(PolicyConfig device) {
        Settings3 page = createPage(device.getSettings().getPage());
        page.setMode(33);
        addTitleRow(page, device);
        return page;
    }

    /**
     * Same as buildSeparatorPage, but the page code comes from the options and the mode is 34.
     */
    public static Settings3 buildSeparatorListPage(PolicyConfig page) {
        Settings3 holder = createPage(page.getOptions().getPage());
        holder.setMode(34);
        addTitleRow(holder, page);
        return holder;
    }

    /**
     * Locked launch status page, using the record's request code as createPage's stored value, in
     * mode 17.
     */
    public static Settings3 buildLaunchStatusPage(LaunchRecord holder) {
        Settings3 page = createPage(holder.getRequestCode());
        page.setMode(17);
        page.setSerial(holder.getTitle());
        return page;
    }

    /**
     * Edit page in mode 18 built from detail rows. The code-10 action appears only for an optional
     * config, and the device row 9 under the same rule as the options page.
     */
    public static Settings3 buildEditPage(LaunchRecord holder, ErrorWithStrings output) {
        Settings3 page = createBasePage(holder);
        page.setMode(18);
        addDetailRows(page, output, holder, holder.getConfig());
        if (holder.getConfig().isOptional()) {
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3904)), 10));
        }
        if (!RuleChecks.hasMultipleValidTargets() && RuleChecks.hasCandidates()) {
            DeviceState target = CatalogLoader.activeBundle().getDevice();
            page.addListener(new KeyGenSpec(target.getTarget(), 9, true, target.isSelected()));
        }
        return page;
    }

    /**
     * Extended page in mode 39, built on the data rows. The tail follows the same three cases as
     * buildHeaderPage, using a different set of string keys.
     */
    public static Settings3 buildExtendedPage(DetailedException info, ChallengeInfo output) {
        Settings3 page = addDataRows(info, output);
        page.setMode(39);
        if (RuleChecks.isBlocked()) {
            page.addListener(new InputSpec(2, info.getField(Strings.get(3905)), SyncManager.currentSessionOrDefault().getCount(), RuleChecks.isPhaseThree(), true));
        }
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(3906)), 0, true));
        if ((info instanceof AppContext) && ((AppContext) info).isExpanded()) {
            AppContext holder = (AppContext) info;
            page.addListener(new EndpointPair2(
                    holder.getValidator(Strings.get(3908)), 30,
                    holder.getValidator(Strings.get(3909)), 31));
        } else if (info instanceof AppContext) {
            AppContext holder = (AppContext) info;
            page.addListener(new LabelSpec(Strings.get(3910), info.getEntry(Strings.get(3910))));
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3907)), 17));
        } else {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(3907)), 17, false));
        }
        return page;
    }

    /**
     * Field page in mode 40. It is enabled after addDataRows, which had disabled it. A code row
     * and a selector appear only when details carry a non-blank first value.
     */
    public static Settings3 buildFieldPage(DetailedException info, ChallengeInfo output, ErrorWithStrings details,
            boolean skip, boolean encrypted, String key, int flag) {
        Settings3 page = addDataRows(info, output);
        page.setEnabled(true);
        page.setMode(40);
        if (details != null && !CryptoUtil.isBlank(details.getFirst())) {
            String code = details.getFirst();
            // When encrypted, the code is interleaved using the caller's key. The key is otherwise
            // unused.
            if (encrypted) {
                code = StringUtil.interleaveWithSeparators(code, key);
            }
            Keyed kv = new Keyed(code);
            FieldSpec style = info.getSpec(Strings.get(3911));
            kv.setConnection(style.getConnection());
            boolean labelOnRight = CatalogLoader.activeBundle().getDisplaySettings().isCompactLabels();
            if (labelOnRight) {
                page.addListener(new LabelSpec(Strings.get(3912), kv, info.getEntry(Strings.get(3913)).getName()));
            } else {
                page.addListener(new LabelSpec(Strings.get(3912), kv));
            }
            // The selector gets the caller's flag and the theme's shadow color.
            page.addListener(new SelectorSpec(Strings.get(3914), info.getEntry(Strings.get(3914)), flag, CatalogLoader.activeBundle().getDisplaySettings().getTheme().getShadowColor()));
        }
        // Strings.get(3915) needs both single action and last move. Any other combination uses
        // Strings.get(3916).
        if (RuleChecks.hasSingleAction() && RuleChecks.hasLastMove()) {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(3915)), 0, true));
        } else {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(3916)), 0, true));
        }
        // When skip is set, a label and a code-17 action with an explicit false flag are added
        // after the primary action.
        if (skip) {
            page.addListener(new LabelSpec(Strings.get(3917), info.getEntry(Strings.get(3917))));
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(3918)), 17, false));
        }
        return page;
    }

    /**
     * Named page in mode 35 showing the caller's key. It is decorated with the secondary section
     * prefix when that section is decorated, and the retry count comes from the same section.
     */
    public static Settings3 buildNamedPage(DefaultSettings info, String key) {
        Settings3 page = createBasePage(info);
        page.setMode(35);
        page.setRetries(info.getSecondarySection().getRetries());
        page.addListener(new LabelSpec(Strings.get(4067), info.getEntry(Strings.get(4067))));
        FieldSpec style = info.getSpec(Strings.get(4068));
        String view = key;
        if (info.getSecondarySection().isDecorated()) {
            view = StringUtil.interleaveWithSeparators(view, info.getSecondarySection().getPrefix());
        }
        Keyed kv = new Keyed(view);
        kv.setConnection(style.getConnection());
        boolean labelOnRight = CatalogLoader.activeBundle().getDisplaySettings().isCompactLabels();
        if (labelOnRight) {
            page.addListener(new LabelSpec(Strings.get(4069), kv, info.getEntry(Strings.get(4070)).getName()));
        } else {
            page.addListener(new LabelSpec(Strings.get(4069), kv));
        }
        page.addListener(new LabelSpec(Strings.get(4071), info.getEntry(Strings.get(4071))));
        if (RuleChecks.canLaunch()) {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(4072)), 0, true));
        } else {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(4073)), 0, true));
        }
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4074)), 17));
        return page;
    }

    /**
     * Locked check page using the secondary section's page code, in mode 36, with a title row.
     */
    public static Settings3 buildCheckPage(DefaultSettings info) {
        Settings3 page = createPage(info.getSecondarySection().getPage());
        page.setMode(36);
        addTitleRow(page, info);
        return page;
    }

    /**
     * The caller supplies the mode. Each choice value becomes an unlabelled row in list order,
     * followed by a single code-0 action.
     */
    public static Settings3 buildIndexedPage(Placeholder holder, int mode) {
        Settings3 page = createBasePage(holder);
        page.setMode(mode);
        List<Keyed> items = holder.getChoices().getValues();
        for (int i = 0; i < items.size(); i++) {
            page.addListener(new LabelSpec(null, items.get(i)));
        }
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(4088)), 0, true));
        return page;
    }

    /**
     * Flags page in mode 32. Inputs 7, 6 and 5 appear for each flag that is true, with limit 40
     * and no prefill, followed by the footer actions.
     */
    public static Settings3 buildFlagsPage(PolicyConfig info, boolean regIsEmpty, boolean authIsEmpty, boolean activationIsEmpty) {
        Settings3 page = createBasePage(info);
        page.setMode(32);
        if (regIsEmpty) {
            page.addListener(new InputSpec(7, info.getField(Strings.get(4075)), 40, false, false, false, null));
        }
        if (authIsEmpty) {
            page.addListener(new InputSpec(6, info.getField(Strings.get(4076)), 40, false, false, false, null));
        }
        if (activationIsEmpty) {
            page.addListener(new InputSpec(5, info.getField(Strings.get(4077)), 40, false, false, false, null));
        }
        addFooterRows(page, info);
        return page;
    }

    /**
     * Toggle list page in mode 12. Lock rows use the caller's state and scale, not the session's.
     */
    public static Settings3 buildToggleListPage(SettingsHolder holder, String key, boolean state, int scale, boolean flag) {
        Config config = holder.getSettings();
        DetailedException info = holder.getParent();
        Settings3 page = createBasePage(config);
        page.setMode(12);
        addOptionalRow(page, info, state, scale);
        // Input 4 needs license multi-select and the caller's flag, and it is prefilled with key.
        if (CatalogLoader.activeBundle().getLicenseInfo().isMultiSelect() && flag) {
            page.addListener(new InputSpec(4, info.getField(Strings.get(3946)), 40, false, false, false, key));
        }
        addFooterRows(page, config);
        return page;
    }

    /**
     * Status page in mode 29. It is listed in the conditional rows only when dual is true. The
     * primary action is Strings.get(3942) when multi-select is on and key is not blank, otherwise
     * it follows canLaunch.
     */
    public static Settings3 buildStatusPage(MainMenu menu, String key, boolean dual, int scale) {
        Settings3 page = createBasePage(menu);
        page.setMode(29);
        addConditionalRows(page, menu, dual, scale);
        if (CatalogLoader.activeBundle().getLicenseInfo().isMultiSelect() && !CryptoUtil.isBlank(key)) {
            page.addEntry(new ActionEntry(menu.getValidator(Strings.get(3942)), 0, true));
        } else if (RuleChecks.canLaunch()) {
            page.addEntry(new ActionEntry(menu.getValidator(Strings.get(3943)), 0, true));
        } else {
            page.addEntry(new ActionEntry(menu.getValidator(Strings.get(3944)), 0, true));
        }
        page.addEntry(new ActionEntry(menu.getValidator(Strings.get(3945)), 17));
        return page;
    }

    /**
     * Status link page in mode 30. The lock rows come from the session state of the holder's
     * parent.
     */
    public static Settings3 buildStatusLinkPage(SettingsHolder holder) {
        Config config = holder.getSettings();
        DetailedException menu = holder.getParent();
        Settings3 page = createBasePage(config);
        page.setMode(30);
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        addConditionalRows(page, menu, session.isLocked(), session.getCount());
        // The canLaunch-dependent text is used only for a config with no sub-items, not skipped
        // and not compact. Any of those conditions failing selects Strings.get(3924).
        if ((!config.hasSubItems() && !RuleChecks.isSkipped()) && !config.getStyle().isCompact()) {
            if (RuleChecks.canLaunch()) {
                page.addEntry(new ActionEntry(config.getValidator(Strings.get(3922)), 0, true));
            } else {
                page.addEntry(new ActionEntry(config.getValidator(Strings.get(3923)), 0, true));
            }
        } else {
            page.addEntry(new ActionEntry(config.getValidator(Strings.get(3924)), 0, true));
        }
        page.addEntry(new ActionEntry(config.getValidator(Strings.get(3925)), 17));
        return page;
    }

    /**
     * Locked link page, using the style's detail code, in mode 16.
     */
    public static Settings3 buildLinkPage(SettingsHolder holder) {
        Config config = holder.getSettings();
        Settings3 page = createPage(config.getStyle().getDetail());
        page.setMode(16);
        addTitleRow(page, config);
        return page;
    }

    /**
     * Passes no texts, so input 9 falls back to the session label or null.
     */
    public static Settings3 buildLinkDefaultPage(SettingsHolder holder) {
        return buildSelectorPage(holder, null, null, null, null, null);
    }

    /**
     * About page in mode 26. Input 13 is prefilled with the setup flow's current profile name.
     */
    public static Settings3 buildAboutPage() {
        DetailedException holder = CatalogLoader.activeBundle().getDevice().getAboutPage();
        Settings3 page = createBasePage(holder);
        page.setMode(26);
        page.addListener(new InputSpec(13, holder.getField(Strings.get(3901)), 40, false, false, false, SetupFlowController.getInstance().getCurrentItem().getProfileName()));
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3902)), 0, true));
        page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3903)), 17));
        return page;
    }

    /**
     * Full selector page in mode 15. Each flag below is 1 when its row should be shown empty,
     * which happens when autoplay is true or the text is blank. It is 0 when the caller's text
     * should be used, and then the row appears only for compact styles, with the preference row
     * also appearing when note is false.
     */
    public static Settings3 buildFullSelectorPage(SettingsHolder holder, String primaryText, String tagText, String profileText,
            String preferenceText, String flagText, String extraText, boolean note) {
        Config config = holder.getSettings();
        DetailedException info = holder.getParent();
        Settings3 page = createBasePage(config);
        page.setMode(15);
        boolean hide = config.getStyle().isCompact();
        // autoplay is true when the setup flow is not enabled. It sets all six flags to 1, so no
        // caller text is used.
        boolean autoplay = !SetupFlowController.getInstance().isEnabled();
        int index = (autoplay || CryptoUtil.isBlank(primaryText)) ? 1 : 0;
        int kind = (autoplay || CryptoUtil.isBlank(profileText)) ? 1 : 0;
        int limit = (autoplay || CryptoUtil.isBlank(tagText)) ? 1 : 0;
        int m1 = (autoplay || CryptoUtil.isBlank(flagText)) ? 1 : 0;
        int m2 = (autoplay || CryptoUtil.isBlank(preferenceText)) ? 1 : 0;
        int m3 = (autoplay || CryptoUtil.isBlank(extraText)) ? 1 : 0;
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        if (index != 0) {
            // With index set, a session that is not format zero gives its label minus three
            // characters. Otherwise the possibly blank primaryText is passed.
            String view = !session.isFormatZero() ? session.getLabel().substring(3) : primaryText;
            page.addListener(new InputSpec(9, config.getField(Strings.get(3926)), 7, false, false, !session.isFormatZero(), view));
        } else if (hide) {
            // The limit grows with the text. An 8-character primaryText gets 10, and a 7-character
            // one gets 7.
            int way = (primaryText.length() > 7) ? 10 : 7;
            page.addListener(new InputSpec(9, config.getField(Strings.get(3926)), way, false, false, true, primaryText));
        }
        if (config.hasSubItems()) {
            if (kind != 0) {
                page.addListener(new InputSpec(5, config.getField(Strings.get(3927)), 40, false, false));
            } else if (hide) {
                page.addListener(new InputSpec(5, config.getField(Strings.get(3927)), 40, false, false, false, profileText));
            }
        }
        if (limit != 0) {
            page.addListener(new InputSpec(3, config.getField(Strings.get(3928)), RuleChecks.getStateScore(), !session.isHidden(), false));
        } else if (hide) {
            page.addListener(new InputSpec(3, config.getField(Strings.get(3928)), RuleChecks.getStateScore(), !session.isHidden(), false, false, tagText));
        }
        addOptionalRow(page, info, session.isLocked(), session.getCount());
        if (config.getStyle().isLinked()) {
            if (m1 != 0) {
                page.addListener(new InputSpec(8, config.getField(Strings.get(3929)), 91, !session.isHidden(), false));
            } else if (hide) {
                page.addListener(new InputSpec(8, config.getField(Strings.get(3929)), 91, !session.isHidden(), false, false, flagText));
            }
        }
        if (RuleChecks.isSkipped()) {
            if (m2 != 0) {
                page.addListener(new InputSpec(4, info.getField(Strings.get(3930)), 40, false, false));
            } else if (hide || !note) {
                // The preference text is shown when the style is compact or when note is false.
                // Other rows need the compact style.
                page.addListener(new InputSpec(4, info.getField(Strings.get(3930)), 40, false, false, false, preferenceText));
            }
        }
        if (RuleChecks.isFinalCheck() && RuleChecks.isTargetOk()) {
            OptionsProfile options = holder.getOptions();
            if (m3 != 0) {
                // Both options inputs use the first byte of the session entry found by the options
                // tag as their limit.
                page.addListener(new InputSpec(11, options.getField(Strings.get(3931)), session.findEntryByTag(options.getTag()).getBytes()[0], false, false));
            } else if (hide) {
                page.addListener(new InputSpec(11, options.getField(Strings.get(3931)), session.findEntryByTag(options.getTag()).getBytes()[0], false, false, false, extraText));
            }
        }
        addFooterRows(page, config);
        return page;
    }

    /**
     * Footer page in mode 14, with one label and a code-0 action.
     */
    public static Settings3 buildFooterPage() {
        DetailedException info = CatalogLoader.activeBundle().getDevice().getFooterPage();
        Settings3 page = createBasePage(info);
        page.setMode(14);
        page.addListener(new LabelSpec(Strings.get(4098), info.getEntry(Strings.get(4098))));
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4099)), 0, true));
        return page;
    }

    /**
     * Timer page in mode 22. The listener gets an absolute time in milliseconds.
     */
    public static Settings3 buildTimerPage() {
        DetailedException info = CatalogLoader.activeBundle().getDevice().getTimerPage();
        Settings3 page = createBasePage(info);
        page.setMode(22);
        long time = System.currentTimeMillis();
        // The duration is taken as seconds. A duration of 30 adds 30000 ms to the current time,
        // and the 1000L literal makes the product a long.
        time += (SetupFlowController.getInstance().getDuration() * 1000L);
        page.addListener(new ValueHolder(info.getEntry(Strings.get(3947)), time));
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(3948)), 0, true));
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(3949)), 17));
        return page;
    }

    /**
     * Record page in mode 4. Each hashtable adds rows for the keys it contains. Date and time are
     * either collected and shown once at the end, or shown per item, depending on RuleChecks.
     */
    public static Settings3 buildRecordPage(List<Hashtable<String, String>> fields) {
        DetailedException info = CatalogLoader.activeBundle().getDevice().getRecordPage();
        Settings3 page = createBasePage(info);
        page.setMode(4);
        String fd = null;
        String ft = null;
        for (int i = 0; i < fields.size(); i++) {
            Hashtable<String, String> item = fields.get(i);
            if (item.containsKey(Strings.get(4015))) {
                Keyed kv = info.getEntry(Strings.get(4016));
                FieldSpec style = info.getSpec(Strings.get(4016));
                String label = item.get(Strings.get(4015));
                if (item.containsKey(Strings.get(4017))) {
                    label = label + Strings.get(4018) + item.get(Strings.get(4017));
                }
                page.addListener(new FieldRow(Strings.get(4019), kv, Strings.get(4020), style, label));
            }
            // Checks keys Strings.get(4021) + 1 up to + 8. Each key found adds a row whose copied
            // entry has Strings.get(4023) replaced with the number, so m = 3 gives "3".
            for (int m = 1; m <= 8; m++) {
                String key = Strings.get(4021) + m;
                if (item.containsKey(key)) {
                    Keyed kv = info.getEntry(Strings.get(4022)).copy();
                    FieldSpec style = info.getSpec(Strings.get(4022));
                    kv.setName(StringUtil.replaceAllOccurrences(kv.getName(), Strings.get(4023), Long.toString((long) m)));
                    String ref = Strings.get(4022) + m;
                    String label = Strings.get(4022) + m;
                    page.addListener(new FieldRow(ref, kv, label, style, item.get(key)));
                }
            }
            // areAllReady is checked for each item. When it is true, fd and ft are only recorded,
            // and a later item with the same key replaces the earlier value.
            boolean compact = RuleChecks.areAllReady();
            if (compact) {
                if (item.containsKey(Strings.get(4025))) {
                    // The value must parse as a long. Otherwise Long.parseLong throws
                    // NumberFormatException.
                    long value = Long.parseLong(item.get(Strings.get(4025)));
                    fd = StringUtil.formatTimestamp(value);
                }
                if (item.containsKey(Strings.get(4024))) {
                    ft = item.get(Strings.get(4024));
                }
            } else if (RuleChecks.hasRecord()) {
                if (item.containsKey(Strings.get(4025))) {
                    Keyed kv = info.getEntry(Strings.get(4014));
                    FieldSpec style = info.getSpec(Strings.get(4014));
                    long value = Long.parseLong(item.get(Strings.get(4025)));
                    String label = StringUtil.formatTimestamp(value);
                    page.addListener(new FieldRow(Strings.get(4026), kv, Strings.get(4027), style, label));
                }
                if (item.containsKey(Strings.get(4024))) {
                    Keyed kv = info.getEntry(Strings.get(4013));
                    FieldSpec style = info.getSpec(Strings.get(4013));
                    page.addListener(new FieldRow(Strings.get(4028), kv, Strings.get(4029), style, item.get(Strings.get(4024))));
                }
            }
            if (item.containsKey(Strings.get(4030))) {
                Keyed kv = info.getEntry(Strings.get(4031));
                FieldSpec style = info.getSpec(Strings.get(4031));
                page.addListener(new FieldRow(Strings.get(4032), kv, Strings.get(4033), style, item.get(Strings.get(4030))));
            }
            if (item.containsKey(Strings.get(4034))) {
                Keyed kv = info.getEntry(Strings.get(4035));
                FieldSpec style = info.getSpec(Strings.get(4035));
                page.addListener(new FieldRow(Strings.get(4036), kv, Strings.get(4037), style, item.get(Strings.get(4034))));
            }
        }
        // The collected date and time rows are added once after the loop, with their own ref and
        // label strings.
        if (fd != null) {
            Keyed kv = info.getEntry(Strings.get(4014));
            FieldSpec style = info.getSpec(Strings.get(4014));
            page.addListener(new FieldRow(Strings.get(4038), kv, Strings.get(4039), style, fd));
        }
        if (ft != null) {
            Keyed kv = info.getEntry(Strings.get(4013));
            FieldSpec style = info.getSpec(Strings.get(4013));
            page.addListener(new FieldRow(Strings.get(4040), kv, Strings.get(4041), style, ft));
        }
        // A closing row with fixed text and a code-0 action end every record page, even for an
        // empty list.
        Keyed kv = info.getEntry(Strings.get(4042));
        FieldSpec style = info.getSpec(Strings.get(4042));
        page.addListener(new FieldRow(Strings.get(4043), kv, Strings.get(4044), style, Strings.get(4045)));
        ValidationException2 val = info.getValidator(Strings.get(4046));
        page.addEntry(new ActionEntry(val, 0, true));
        return page;
    }

    /**
     * Profile page in mode 25, with one row per stored record-set entry. Ids are i + 300, so the
     * second profile gets 301.
     */
    public static Settings3 buildProfilePage() {
        DetailedException info = CatalogLoader.activeBundle().getPageDetail();
        Settings3 page = createBasePage(info);
        page.setMode(25);
        List<ConfigOptions> profiles = SyncManager.getInstance().getRecordSet().getEntries();
        FieldSpec style = info.getSpec(Strings.get(4078));
        for (int i = 0; i < profiles.size(); i++) {
            CurveDomain ns = new CurveDomain(profiles.get(i).getProfileName());
            ns.setConnection(style.getConnection());
            page.addListener(new KeyGenSpec(ns, i + 300));
        }
        // With a second source, the current profile is added as id 21. Otherwise a debug build
        // makes the page active.
        if (RuleChecks.hasSecondSource()) {
            CurveDomain ns = new CurveDomain(SyncManager.getInstance().getRecordSet().getCurrent().getProfileName());
            ns.setConnection(style.getConnection());
            page.addListener(new KeyGenSpec(ns, 21));
        } else if (RuleChecks.isDebugEnabled()) {
            page.setActive(true);
        }
        // In auto play or with a second source, and while not all are ready, Strings.get(4079) is
        // used, and auto play also adds row 25. Otherwise Strings.get(4080) is used.
        if ((RuleChecks.isAutoPlay() || RuleChecks.hasSecondSource()) && !RuleChecks.areAllReady()) {
            if (RuleChecks.isAutoPlay()) {
                // While setup is active, a new CurveDomain is built from the target's domain name.
                // Otherwise the holder's own target object is passed.
                CurveDomain ns = SetupFlowController.isActive() ? new CurveDomain(info.getTarget().getDomainName()) : info.getTarget();
                page.addListener(new KeyGenSpec(ns, 25, true));
            }
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(4079)), 0, true));
        } else {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(4080)), 0, true));
        }
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4081)), 23, true));
        return page;
    }

    /**
     * Device info page in mode 19. Input 2 depends on isBlocked, and input 11 on isTargetOk.
     */
    public static Settings3 buildDeviceInfoPage() {
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        DetailedException info = CatalogLoader.activeBundle().getDevice().getDeviceInfoPage();
        Settings3 page = createBasePage(info);
        page.setMode(19);
        if (RuleChecks.isBlocked()) {
            page.addListener(new InputSpec(2, info.getField(Strings.get(3963)), session.getCount(), RuleChecks.isPhaseThree(), true));
        }
        if (RuleChecks.isTargetOk()) {
            // The first license record must be a ConnectionOptions, or the cast throws
            // ClassCastException. The index of its session is the tag used to look up the session
            // entry.
            int tag = ((ConnectionOptions) CatalogLoader.activeBundle().getLicenseInfo().getRecords().get(0)).getSession().getIndex();
            ManifestInfo field = SyncManager.currentSessionOrDefault().findEntryByTag(tag);
            page.addListener(new InputSpec(11, info.getField(Strings.get(3964)), field.getBytes()[0], false, false));
        }
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(3965)), 0, true));
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(3966)), 17));
        return page;
    }

    /**
     * Locked summary page using the flags' detail code, in mode 11, with a title row.
     */
    public static Settings3 buildSummaryPage(SettingsHolder holder) {
        Config config = holder.getSettings();
        Settings3 page = createPage(config.getFlags().getDetail());
        page.setMode(11);
        addTitleRow(page, config);
        return page;
    }

    /**
     * Work page in mode 28. The lock rows follow the session's lock state and count.
     */
    public static Settings3 buildWorkPage(MainMenu menu) {
        Settings3 page = createBasePage(menu);
        page.setMode(28);
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        addConditionalRows(page, menu, session.isLocked(), session.getCount());
        page.addEntry(new ActionEntry(menu.getValidator(Strings.get(3932)), 0, true));
        page.addEntry(new ActionEntry(menu.getValidator(Strings.get(3933)), 17));
        return page;
    }

    /**
     * Side token 0 selects the default page holder. Any other token selects the alternate page.
     */
    public static Settings3 buildDefaultPage() {
        DetailedException info;
        if (RuleChecks.getSideToken() == 0) {
            info = CatalogLoader.activeBundle().getDevice().getDefaultPage();
        } else {
            info = CatalogLoader.activeBundle().getDevice().getAlternatePage();
        }
        Settings3 page = createBasePage(info);
        page.setMode(44);
        DigipassMessage session = SyncManager.currentSessionOrDefault();
        // Input 2 is always added here, with both trailing flags true.
        page.addListener(new InputSpec(2, info.getField(Strings.get(4002)), session.getCount(), RuleChecks.isPhaseThree(), true, true));
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4003)), 0, true));
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4004)), 17));
        return page;
    }

    /**
     * Listing page in mode 27. Each catalog record must have at least three elements: element 1
     * gives the name and element 2 the label text. Ids are i + 400.
     */
    public static Settings3 buildListingPage() {
        DetailedException info = CatalogLoader.activeBundle().getDevice().getListingPage();
        Settings3 page = createBasePage(info);
        page.setMode(27);
        List<String[]> profiles = CatalogLoader.getInstance().getEntries();
        FieldSpec style = info.getSpec(Strings.get(4056));
        for (int i = 0; i < profiles.size(); i++) {
            String[] record = profiles.get(i);
            CurveDomain ns = new CurveDomain(record[1]);
            ns.setLabelText(record[2]);
            ns.setConnection(style.getConnection());
            page.addListener(new KeyGenSpec(ns, i + 400));
        }
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4057)), 0, true));
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(4058)), 23, true));
        return page;
    }

    // ---- Factory + shared helpers ----

    public static Settings3 createPage(int requestCode) {
        // Locked variant of the base page. It stores requestCode through setRetries and applies
        // the same theme values as createBasePage, but sets no title, active or enabled state and
        // no notification code.
        Settings3 page = new Settings3();
        page.setLocked(true);
        page.setRetries(requestCode);
        ThemeConfig theme = CatalogLoader.activeBundle().getDisplaySettings().getTheme();
        page.setTrustStore(theme.getBorderColor());
        page.setParameters(theme.getTextStyle());
        page.setKeyStore(theme.getTextColor());
        page.setLabel(theme.getLabel());
        page.setInitialKey(theme.getNormalIcon());
        page.setSecondaryKey(theme.getPressedIcon());
        page.setTertiaryKey(theme.getDisabledIcon());
        page.setPrimaryKey(theme.getSelectedIcon());
        return page;
    }

    private static Settings3 createBasePage(DetailedException holder) {
        // Every holder-based page starts here. Active state and title come from the holder, and
        // the theme from the active bundle's display settings, and the page is disabled.
        Settings3 page = new Settings3();
        page.setActive(holder.isActive());
        page.setSerial(holder.getTitle());
        ThemeConfig theme = CatalogLoader.activeBundle().getDisplaySettings().getTheme();
        page.setTrustStore(theme.getBorderColor());
        page.setParameters(theme.getTextStyle());
        page.setKeyStore(theme.getTextColor());
        page.setLabel(theme.getLabel());
        page.setInitialKey(theme.getNormalIcon());
        page.setSecondaryKey(theme.getPressedIcon());
        page.setTertiaryKey(theme.getDisabledIcon());
        page.setPrimaryKey(theme.getSelectedIcon());
        page.setEnabled(false);
        // The theme font family is set as the code only while notifications are pending.
        if (NotificationDispatcher.hasPendingNotifications()) {
            page.setCode(theme.getFontFamily());
        }
        return page;
    }

    /**
     * Base page plus the challenge header. The output kind selects the primary text and, for kind
     * 0, the paired sub-rows. The extra label is added when the output has extra data.
     */
    private static Settings3 addDataRows(DetailedException holder, ChallengeInfo output) {
        Settings3 page = createBasePage(holder);
        page.setEnabled(false);
        if (output.isActive()) {
            List<RowPair> sub = new ArrayList<>();
            Keyed primary;
            // Kind 2 shows the primary text with the Strings.get(3972) spec. Kind 0 shows the
            // secondary text and one RowPair per pair. Any other kind shows the secondary text
            // with a separator and the format's text appended.
            if (output.getKind() == 2) {
                primary = KeyFormatter.format(output.getPrimaryText(), holder.getSpec(Strings.get(3972)));
            } else if (output.getKind() == 0) {
                primary = KeyFormatter.format(output.getSecondaryText(), holder.getSpec(Strings.get(3973)));
                FieldSpec ls = holder.getSpec(Strings.get(3974));
                FieldSpec rs = holder.getSpec(Strings.get(3975));
                // Each pair is formatted with its own left and right specs. The sub list stays
                // empty for kinds other than 0.
                for (int i = 0; i < output.getPairs().length; i++) {
                    TextPair tp = output.getPairs()[i];
                    Keyed left = KeyFormatter.format(tp.getFirst(), ls);
                    Keyed right = KeyFormatter.format(tp.getSecond(), rs);
                    sub.add(new RowPair(left, right));
                }
            } else {
                FieldSpec style = holder.getSpec(Strings.get(3972));
                primary = KeyFormatter.format(output.getSecondaryText(), style);
                FormatDescriptor hf = output.getFormat();
                primary.setName(primary.getName() + Strings.get(3976) + hf.getText());
            }
            // HeaderItems pairs the unlabelled primary row with the sub-row list. An inactive
            // output adds no header.
            page.addListener(new HeaderItems(new LabelSpec(null, primary), sub));
        }
        if (output.hasExtra()) {
            page.addListener(new LabelSpec(Strings.get(3977), holder.getEntry(Strings.get(3977))));
        }
        return page;
    }

    /**
     * Replaces the page title with the holder's title. The code-0 action is added only when
     * canLaunch is true, so otherwise the page has no actions.
     */
    private static void addTitleRow(Settings3 page, DetailedException holder) {
        page.setSerial(holder.getTitle());
        if (RuleChecks.canLaunch()) {
            page.addEntry(new ActionEntry(holder.getValidator(Strings.get(3997)), 0, true));
        }
    }

    private static void addOptionalRow(Settings3 page, DetailedException holder, boolean lock, int count) {
        // Both the caller's lock and a false RuleChecks.isLocked() are needed. addConditionalRows
        // then checks lock again, and it is already true here.
        if (lock && !RuleChecks.isLocked()) {
            addConditionalRows(page, holder, lock, count);
        }
    }

    /**
     * Shared code block for the detail and edit pages. It sets the retry limit, adds the first
     * code (encoded when configured), an optional second code, an optional session label and a
     * selector with the config offset, then adds the primary action.
     */
    private static void addDetailRows(Settings3 page, ErrorWithStrings output, DetailedException info, DeviceConfig config) {
        page.setRetries(config.getRetryLimit());
        page.addListener(new LabelSpec(Strings.get(3985), info.getEntry(Strings.get(3985))));
        FieldSpec style = info.getSpec(Strings.get(3985));
        String pinCode = output.getFirst();
        String serial = config.isEncoded() ? StringUtil.interleaveWithSeparators(pinCode, config.getEncodeKey()) : pinCode;
        Keyed kv = new Keyed(serial);
        kv.setConnection(style.getConnection());
        boolean labelOnRight = CatalogLoader.activeBundle().getDisplaySettings().isCompactLabels();
        if (labelOnRight) {
            page.addListener(new LabelSpec(Strings.get(3986), kv, info.getEntry(Strings.get(3987)).getName()));
        } else {
            page.addListener(new LabelSpec(Strings.get(3986), kv));
        }
        // pinCode is reused for the second value. A blank second value adds no rows.
        pinCode = output.getSecond();
        if (!CryptoUtil.isBlank(pinCode)) {
            page.addListener(new LabelSpec(Strings.get(3988), info.getEntry(Strings.get(3988))));
            style = info.getSpec(Strings.get(3988));
            String sc = pinCode;
            // The second code uses its own encode flag and key, separate from the first.
            if (config.hasSecondaryEncode()) {
                sc = StringUtil.interleaveWithSeparators(sc, config.getSecondaryEncodeKey());
            }
            kv = new Keyed(sc);
            kv.setConnection(style.getConnection());
            boolean lbl = CatalogLoader.activeBundle().getDisplaySettings().isCompactLabels();
            if (lbl) {
                page.addListener(new LabelSpec(Strings.get(3989), kv, info.getEntry(Strings.get(3990)).getName()));
            } else {
                page.addListener(new LabelSpec(Strings.get(3989), kv));
            }
        }
        if (config.requiresSession()) {
            pinCode = SyncManager.currentSessionOrDefault().getLabel();
            page.addListener(new LabelSpec(Strings.get(3991), info.getEntry(Strings.get(3991))));
            style = info.getSpec(Strings.get(3991));
            kv = new Keyed(pinCode);
            kv.setConnection(style.getConnection());
            boolean lbl = CatalogLoader.activeBundle().getDisplaySettings().isCompactLabels();
            if (lbl) {
                page.addListener(new LabelSpec(Strings.get(3992), kv, info.getEntry(Strings.get(3993)).getName()));
            } else {
                page.addListener(new LabelSpec(Strings.get(3992), kv));
            }
        }
        page.addListener(new SelectorSpec(Strings.get(3994), info.getEntry(Strings.get(3994)), config.getOffset(), CatalogLoader.activeBundle().getDisplaySettings().getTheme().getShadowColor()));
        // Strings.get(3995) needs single action, last move, no auto play and no second source. Any
        // other case uses Strings.get(3996).
        if (RuleChecks.hasSingleAction() && RuleChecks.hasLastMove()) {
            if (!RuleChecks.isAutoPlay() && !RuleChecks.hasSecondSource()) {
                page.addEntry(new ActionEntry(info.getValidator(Strings.get(3995)), 0, true));
            } else {
                page.addEntry(new ActionEntry(info.getValidator(Strings.get(3996)), 0, true));
            }
        } else {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(3996)), 0, true));
        }
    }

    /**
     * When lock is true, adds input 2 with isPendingReady and its negation as flags. Input 14
     * follows only when pending ready. When lock is false, nothing is added.
     */
    private static void addConditionalRows(Settings3 page, DetailedException info, boolean lock, int count) {
        if (lock) {
            page.addListener(new InputSpec(2, info.getField(Strings.get(3970)), count, RuleChecks.isPhaseThree(), RuleChecks.isPendingReady(), !RuleChecks.isPendingReady()));
            if (RuleChecks.isPendingReady()) {
                page.addListener(new InputSpec(14, info.getField(Strings.get(3971)), count, RuleChecks.isPhaseThree(), true));
            }
        }
    }

    /**
     * Adds the primary action, whose text follows canLaunch, then the code-17 action. Every page
     * that uses this helper ends with these two entries.
     */
    private static void addFooterRows(Settings3 page, DetailedException info) {
        if (RuleChecks.canLaunch()) {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(3967)), 0, true));
        } else {
            page.addEntry(new ActionEntry(info.getValidator(Strings.get(3968)), 0, true));
        }
        page.addEntry(new ActionEntry(info.getValidator(Strings.get(3969)), 17));
    }
}
