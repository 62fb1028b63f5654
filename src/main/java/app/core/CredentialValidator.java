/*
 * Checks names and secrets typed during activation against the stored records and the current
 * step's rules, and stores the outcome of a registration. Each failing check throws
 * ActivationException with a resource key and the dialog's text for that key, sometimes with a
 * number filled into a placeholder. State comes from the SetupFlowController and SyncManager
 * singletons, so these methods assume a current item and record set already exist;
 * hasCompletedSetup gates validateNewPassword, and isDuplicateName backs ensureUniqueName.
 */
package app.core;

import java.util.List;

/**
 * Validation rules for user-entered credentials and names
 */
public abstract class CredentialValidator {
    public static void ensureUniqueName(String aSecret, DetailedException aDialog) throws ActivationException {
        if (isDuplicateName(aSecret)) {
            String lKey = Resources2.get(4337);
            throw new ActivationException(lKey,
                    aDialog.find(lKey).getText());
        }
    }

    public static void validateLength(DigipassMessage aActivation, String aValue) throws ActivationException {
        // The length rules apply only when both RuleChecks conditions hold; otherwise any value,
        // even empty, passes.
        if (RuleChecks.isReadyAction(aActivation) && RuleChecks.isZeroCount(aActivation)) {
            // The dialog and priority come from the current step's settings, which must be
            // ConnectionOptions or the cast throws ClassCastException.
            OptionsProfile lDialog =
                    ((ConnectionOptions) SetupFlowController
                            .getInstance()
                            .getCurrentStep()
                            .currentSettings).getSession();

            int lPriority = lDialog.getPriority();

            if (CryptoUtil.isEmpty(aValue)) {
                String lKey = Resources2.get(4332);
                throw new ActivationException(lKey,
                        lDialog.find(lKey).getText());
            }

            // Min and max come from PinPolicy with the session priority; for example a minimum of
            // 4 and input "12" throws key 4330 with 4 written into the message.
            int lMinSize = PinPolicy.minLength(lPriority, aActivation, 0);

            if (aValue.length() < lMinSize) {
                String lKey = Resources2.get(4330);
                String lMessage = StringUtil.replaceAllOccurrences(
                        lDialog.find(lKey).getText(),
                        Resources2.get(4331),
                        Integer.toString(lMinSize));

                throw new ActivationException(lKey, lMessage);
            }

            int lMaxSize = PinPolicy.maxLength(lPriority, aActivation, 0);

            if (aValue.length() > lMaxSize) {
                String lKey = Resources2.get(4328);
                String lMessage = StringUtil.replaceAllOccurrences(
                        lDialog.find(lKey).getText(),
                        Resources2.get(4329),
                        Integer.toString(lMaxSize));

                throw new ActivationException(lKey, lMessage);
            }
        }
    }


    /**
     * Checks run only once setup counts as completed; before that both secrets are accepted
     * unchecked.
     */
    public static void validateNewPassword(DigipassMessage aActivation, String aFirstSecret, String aSecondSecret, DetailedException aDialog) throws ActivationException {
        if (hasCompletedSetup(aActivation)) {
            if (CryptoUtil.isEmpty(aFirstSecret)) {
                String lKey = Resources2.get(4336);
                throw new ActivationException(lKey,
                        aDialog.find(lKey).getText());
            }

            CipherOps.checkFieldRules(aFirstSecret, Resources2.get(4333), Resources2.get(4334), aDialog, false);

            // The confirmation match is only enforced when RuleChecks.isPendingReady is true,
            // after the first secret has passed the field rules.
            if (RuleChecks.isPendingReady() && !aFirstSecret.equals(aSecondSecret)) {
                String lKey = Resources2.get(4335);
                throw new ActivationException(lKey,
                        aDialog.find(lKey).getText());
            }
        }
    }

    /**
     * Order matters: the body and verbose flag are set and a missing profile name is filled from
     * the current or default session before persist, so the saved record is complete; the secret
     * is stored or wiped only afterwards.
     */
    protected static void storeRegistration(byte[] aReg, String aSecret) throws ActivationException {
        SetupFlowController.getInstance().getCurrentItem().setBody(aReg);
        // The record now holds a token: it is stored whole and read back at the next start.
        SetupFlowController.getInstance().getCurrentItem().setVerbose(true);

        if (SetupFlowController.getInstance().getCurrentItem().getProfileName() == null) {
            SetupFlowController
                    .getInstance()
                    .getCurrentItem()
                    .setProfileName(SyncManager
                            .currentSessionOrDefault()
                            .getName());
        }

        SyncManager.getInstance().persist();

        // An empty secret clears any stored one rather than storing an empty value.
        if (CryptoUtil.isEmpty(aSecret)) {
            SecretHolder.wipeSecret();
        } else {
            SecretHolder.storeSecret(aSecret);
        }
    }

    /**
     * Returns true when no reference seed exists; otherwise aSeed must start with the reference in
     * hex, except for the payload and label-prefix sections, which may differ.
     */
    protected static boolean checkSeed(String aSeed) {
        byte[] lSeed = null;
        String lSeedHex = CatalogLoader.activeBundle().getSettings().getSeedHex();

        // Settings hex takes priority; only its first length/2 decoded bytes are kept. Otherwise a
        // copy of the current item's body is used.
        if (lSeedHex != null) {
            int lDecodedLen = lSeedHex.length() / 2;
            lSeed = new byte[lDecodedLen];
            System.arraycopy(CryptoUtil.fromHex(lSeedHex), 0, lSeed, 0, lDecodedLen);
        } else if (SetupFlowController.getInstance().getCurrentItem().getBody() != null) {
            int lLen = SetupFlowController.getInstance().getCurrentItem().getBody().length;
            lSeed = new byte[lLen];
            System.arraycopy(SetupFlowController.getInstance().getCurrentItem().getBody(), 0, lSeed, 0, lLen);
        }

        if (CryptoUtil.isEmpty(lSeed)) {
            return true;
        }

        // aSeed shorter than the reference hex fails at once, which also keeps the substring below
        // in range; any extra trailing characters in aSeed are ignored.
        if (lSeed.length * 2 > aSeed.length()) {
            return false;
        }

        // compare both hex strings with the payload section (32 chars) and
        // the label prefix section (6 chars) cut out
        DigipassMessage lSignature = new DigipassMessage(lSeed);
        String lStrSeed = CryptoUtil.toHex(lSeed);
        String lStrCode = aSeed.substring(0, lStrSeed.length());
        int lCodePos = lStrSeed.indexOf(CryptoUtil.toHex(lSignature.getPayload()));
        int lSeedPos = lStrSeed.indexOf(CryptoUtil.toHex(lSignature.getLabel().substring(0, 3).getBytes()));

        // Both sections are cut at the positions found in the reference hex. Example: label prefix
        // at 10 and payload at 40 keep ranges 0 to 10, 16 to 40 and 72 to the end of each string.
        if (lSeedPos < lCodePos) {
            lStrSeed = lStrSeed.substring(0, lSeedPos) +
                    lStrSeed.substring(lSeedPos + 6, lCodePos) +
                    lStrSeed.substring(lCodePos + 32);

            lStrCode = lStrCode.substring(0, lSeedPos) +
                    lStrCode.substring(lSeedPos + 6, lCodePos) +
                    lStrCode.substring(lCodePos + 32);
        } else {
            lStrSeed = lStrSeed.substring(0, lCodePos) +
                    lStrSeed.substring(lCodePos + 32, lSeedPos) +
                    lStrSeed.substring(lSeedPos + 6);

            lStrCode = lStrCode.substring(0, lCodePos) +
                    lStrCode.substring(lCodePos + 32, lSeedPos) +
                    lStrCode.substring(lSeedPos + 6);
        }

        return lStrSeed.equals(lStrCode);
    }

    public static boolean hasCompletedSetup(DigipassMessage aActivation) {
        // A locked activation counts as complete without looking at the records.
        if (aActivation.isLocked()) {
            return true;
        }

        if (!RuleChecks.isAutoPlay()) {
            return false;
        }

        List<ConfigOptions> lIds = SyncManager.getInstance().getRecordSet().getEntries();

        // With auto-play on, at least two records are needed and the first one's session must
        // exist, be signed and be ready.
        if (lIds.size() <= 1) {
            return false;
        }

        DigipassMessage lCurr = SyncManager.sessionFor(lIds.get(0));

        if (lCurr == null || !lCurr.isSigned() || !lCurr.isReady()) {
            return false;
        }

        return true;
    }

    /**
     * Case-insensitive match of aText against the label of every stored session except the current
     * item; the loop stops at the first hit.
     */
    public static boolean isDuplicateName(String aText) {
        List<ConfigOptions> lIds = SyncManager.getInstance().getRecordSet().getEntries();

        ConfigOptions lCurr = SetupFlowController
                .getInstance()
                .getCurrentItem();

        // With no current item the index is -1, so no entry is skipped and the current record's
        // own label would count as a duplicate.
        int lCurrIx = lCurr == null ? -1 : lIds.indexOf(lCurr);
        boolean lDup = false;

        for (int lIx = 0; lIx < lIds.size() && !lDup; lIx++) {
            if (lIx == lCurrIx) {
                continue;
            }

            ConfigOptions lId = lIds.get(lIx);
            DigipassMessage lActivation = SyncManager.sessionFor(lId);

            if (lActivation != null && aText.compareToIgnoreCase(lActivation.getLabel()) == 0) {
                lDup = true;
            }
        }

        return lDup;
    }
}
