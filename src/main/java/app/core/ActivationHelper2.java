package app.core;

import java.util.Hashtable;

/**
 * Checks user inputs for the activation (serial number, activation code,
 * challenge and password) and builds the activation requests.
 */
public final class ActivationHelper2 extends CredentialValidator {

    /**
     * Build the request params for a registration.
     *
     * @param activationCode the activation code
     * @param sn             the serial number
     * @param reserved       not used
     * @return the params of the request
     */
    public static ActivationResult buildRequestParams(String activationCode, String sn, String reserved) {
        // The casts require the current step to be an AuthFlow whose settings are a
        // SettingsHolder; any other step throws ClassCastException.
        Config synchParams = ((SettingsHolder) SetupFlowController.getInstance().getCurrentStep().currentSettings).getSettings();
        ActivationResult params = synchParams.getSession().getTemplate().create();
        StringUtil.replaceUrlParam(params, Strings.a(4531), activationCode);
        String clientNonceLiteral = Strings.a(4532);
        // A client nonce is only created when the template holds its placeholder. 32 random bytes
        // give a 64-character hex string.
        if (StringUtil.containsParam(params, clientNonceLiteral)) {
            String clientNonce = CryptoUtil.toHex(SecureRandomBytes.generate(32));
            // The nonce goes into the session store before it is written into the params, and
            // storing is skipped when no hex string was produced.
            if (clientNonce != null) {
                ObjectStore.putSessionObject(clientNonce, ObjectStore.Type.CLIENT_NONCE,
                        ObjectStore.Origin.SERVER);
            }
            StringUtil.replaceUrlParam(params, clientNonceLiteral, clientNonce);
        }
        // The serial number is written only for a flagged session; otherwise its placeholder is
        // left as it is.
        if (synchParams.getSession().isFlagged()) {
            StringUtil.replaceUrlParam(params, Strings.a(4533), sn);
        }
        return params;
    }

    /**
     * Build the request params for the registration challenge creation.
     *
     * @param challengeInfo the credentials of the challenge
     * @param sn            the serial number
     * @param tokenData     the token data
     * @param tokenInfo     the token information
     * @param mode          whether the token information is always added
     * @return the params of the request.
     */
    public static ActivationResult buildCheckRequest(String challengeInfo, String sn, String tokenData, String tokenInfo, boolean mode) {
        // Build the params
        ActivationResult params = ((SettingsHolder) SetupFlowController.getInstance().getCurrentStep().currentSettings)
                .getServerOptions().getRequestTemplates().getCheckTemplate().create();
        // In mode the token details are always added, whatever RuleChecks says.
        if (mode) {
            // Add info about the token
            ActivationHelper.addDeviceParams(params, challengeInfo, tokenData, tokenInfo, true);
        } else {
            // Token details need both the extra turn and token data; otherwise only device info is
            // added, with challengeInfo as the value.
            if (RuleChecks.hasExtraTurn() && tokenData != null) {
                // Add info about the device
                ActivationHelper.addDeviceParams(params, challengeInfo, tokenData, tokenInfo, false);
            } else {
                // Add info about the device
                addDeviceInfo(params, challengeInfo);
            }
        }
        // Set the serial number in the params
        if (CryptoUtil.isEmpty(sn)) {
            // An empty or null serial number still replaces the placeholder, with a fixed fallback
            // value, so the placeholder never stays in the params.
            StringUtil.replaceUrlParam(params, Strings.a(4512), Strings.a(4513));
        } else {
            StringUtil.replaceUrlParam(params, Strings.a(4512), sn);
        }
        return params;
    }

    /**
     * Does the Registration flow with the full activation data.
     *
     * @param password             the new password
     * @param passwordConfirmation the confirmation of the new password
     * @param lastSerial           the serial number to remember
     * @param activationData       the activation data
     * @param activationChallenge  the activation challenge
     * @param ercData              the info to create the ERC challenge
     * @param digipassData         the Digipass to do the registration with
     * @throws ActivationException if an error occurs
     */
    public static void performActivation(String password, String passwordConfirmation, String lastSerial, String activationData,
                                         String activationChallenge, String ercData, String digipassData) throws ActivationException {
        // The casts need the same AuthFlow and SettingsHolder current step as buildRequestParams.
        AuthFlow flow = (AuthFlow) SetupFlowController.getInstance().getCurrentStep();
        Config config = ((SettingsHolder) flow.currentSettings).getSettings();
        DetailedException details = ((SettingsHolder) flow.currentSettings).getMainMenu();

        // *********************
        // Verify the params
        DigipassMessage actualDigipass = null;
        // The data is parsed before flow.locked is touched, so a parse failure leaves the lock
        // flag at its previous value.
        try {
            actualDigipass = new DigipassMessage(activationData);
        } catch (ActivationDataException e) {
            throw new ActivationException(CipherOps.describeErrorResult(config, new DataException2(e.code), 0), e);
        }

        // For the moment, we are not blocked
        flow.locked = false;

        // A rejected password locks the flow, and the same exception is rethrown.
        try {
            validateNewPassword(actualDigipass, password, passwordConfirmation, details);
        } catch (ActivationException e) {
            flow.locked = true;
            throw e;
        }

        // The license is only checked after the password has been accepted.
        LicenseInfo licenseInfo = CatalogLoader.activeBundle().getLicenseInfo();

        // If the registration is restricted and the serial number is empty,
        // return an error
        if (licenseInfo.isRestricted() && CryptoUtil.isEmpty(lastSerial)) {
            // A restricted license needs a serial number to remember.
            String errorMsg = Strings.a(4534);
            throw new ActivationException(errorMsg, details.describe(errorMsg).getCode());
        }

        // *********************
        // Do the registration
        ServerResponse response = CryptoFacade.requestWithData(activationData, activationChallenge, ercData, digipassData, password,
                CipherService.getProvider().getName(), SetupFlowController.getInstance().getCurrentItem().getPayload());

        // Check if an error occurs anyway.
        if (response.getStatus() == -4027
                || response.getStatus() == -4026
                || response.getStatus() == -4025
                || response.getStatus() == -4028) {
            // The lock is set before the result is handled, so it stays set even when handling the
            // result throws.
            flow.locked = true;
        }

        // Handle the result
        CipherOps.handleResultDetail(config, response, true, activationData, 0, (byte) 0);

        // Save the serial number for subsequent activations
        if (!CryptoUtil.isEmpty(lastSerial)) {
            // This runs after the result is handled, so if handling throws, neither the serial
            // number nor the registration is stored.
            SetupFlowController.getInstance().getCurrentItem().setLastSerial(lastSerial);
        }

        // Save the new registration
        CredentialValidator.storeRegistration(response.getPayload(), password);
    }

    /**
     * Does the Registration flow.
     *
     * @param serialNumber         the serial number
     * @param activationCode       the activation code
     * @param registrationCode     the registration code
     * @param lastSerial           the serial number to remember
     * @param encryptionKey        the data encryption key
     * @param challenge            the challenge
     * @param password             the new password
     * @param passwordConfirmation the confirmation of the new password
     * @throws ActivationException if an error occurs
     */
    public static void performActivationWithSerial(String serialNumber, String activationCode, String registrationCode, String lastSerial,
                                                   String encryptionKey, String challenge, String password, String passwordConfirmation) throws ActivationException {
        // Unlike performActivation, the DigipassMessage comes from the session rather than from
        // parsed activation data.
        LicenseInfo licenseInfo = CatalogLoader.activeBundle().getLicenseInfo();
        AuthFlow flow = (AuthFlow) SetupFlowController.getInstance().getCurrentStep();
        Config config = ((SettingsHolder) flow.currentSettings).getSettings();
        DetailedException details = ((SettingsHolder) flow.currentSettings).getMainMenu();
        DigipassMessage actualDigipass = SyncManager.currentSessionOrDefault();
        // Initialize the App Data Encryption key
        String dataEncryptionKey = null;
        // The data encryption key is sent only when the option is enabled; otherwise null is sent.
        if (config.getOptions().isEnabled()) {
            dataEncryptionKey = encryptionKey;
        }
        // For the moment, we are not blocked
        flow.locked = false;

        // Verify the password
        try {
            // A rejected password locks the flow, and the same exception is rethrown.
            validateNewPassword(actualDigipass, password, passwordConfirmation, details);
        } catch (ActivationException e) {
            flow.locked = true;
            throw e;
        }

        // If the Digipass is locked and the serial number is empty,
        // return an error
        if (actualDigipass.isLocked() && CryptoUtil.isEmpty(serialNumber)) {
            // A locked DigipassMessage cannot be activated without a serial number.
            String errorMsg = Strings.a(4535);
            throw new ActivationException(errorMsg, config.describe(errorMsg).getCode());
        }

        // A 7-character serial number is prefixed with the first three characters of the label.
        // For example, "1234567" with label "ABC…" becomes "ABC1234567". The label must have at
        // least 3 characters.
        if (serialNumber.length() == 7) {
            serialNumber = actualDigipass.getLabel().substring(0, 3) + serialNumber;
        }

        // Uniqueness is checked on the full, prefixed serial number.
        ensureUniqueName(serialNumber, config);

        // The activation code is empty
        if (CryptoUtil.isEmpty(activationCode)) {
            String errorMsg = Strings.a(4539);
            throw new ActivationException(errorMsg, config.describe(errorMsg).getCode());
        }

        // Check the presence of the registration code if it is required by the Server
        if (config.isRequired()) {
            // Registration code not present
            if (CryptoUtil.isEmpty(registrationCode)) {
                String errorMsg = Strings.a(4537);
                throw new ActivationException(errorMsg, config.describe(errorMsg).getCode());
            } else if (config.isStrict() && !MessageSender.sendOrQueue(registrationCode)) {
                // In strict mode a registration code that is present must also be accepted by
                // MessageSender.sendOrQueue.
                String errorMsg = Strings.a(4536);
                throw new ActivationException(errorMsg, config.describe(errorMsg).getCode());
            }
        }

        // The serial number to remember is required only under a restricted license.
        if (licenseInfo.isRestricted()) {
            // Serial number to remember not present
            if (CryptoUtil.isEmpty(lastSerial)) {
                String errorMsg = Strings.a(4538);
                throw new ActivationException(errorMsg, details.describe(errorMsg).getCode());
            }
        }
        // Check the challenge
        validateLength(actualDigipass, challenge);
        // The serial number is upper-cased for the request, and the key id depends on the
        // activation code length.
        ServerResponse response = CryptoFacade.request(chooseKeyId(activationCode),
                serialNumber.toUpperCase(), activationCode, dataEncryptionKey, registrationCode, password,
                CipherService.getProvider().getName(), SetupFlowController.getInstance().getCurrentItem().getPayload());

        // Check if an error occurs anyway.
        if (response.getStatus() == -4027
                || response.getStatus() == -4026
                || response.getStatus() == -4025 || response.getStatus() == -4028) {
            // The lock is set before the result is handled, so it stays set even when handling the
            // result throws.
            flow.locked = true;
        }

        // Handle the result
        CipherOps.handleResult(config, response, config.isRequired(),
                0, (byte) 0);

        // Save the serial number for subsequent activations
        if (!CryptoUtil.isEmpty(lastSerial) && licenseInfo.isRestricted()) {
            // Unlike the other flows, the serial number is saved only under a restricted license.
            SetupFlowController.getInstance().getCurrentItem().setLastSerial(lastSerial);
        }

        // Save the new registration
        CredentialValidator.storeRegistration(response.getPayload(), password);
    }

    /**
     * Restore the Digipass information.
     *
     * @param items map containing the information of the Digipass (activation
     *              data, challenge, erc, user id)
     * @param sn    the key to clear on the current item
     * @throws ActivationException if an error occurs
     */
    public static void restoreActivation(Hashtable<String, Object> items, String sn) throws ActivationException {
        // The casts need an AuthFlow step with SettingsHolder settings.
        DetailedException meta = ((SettingsHolder) SetupFlowController.getInstance().getCurrentStep().currentSettings).getSettings();

        // Get the activation data
        String digipassInfo = (String) items.get(Strings.a(4519));

        // The activation data is empty
        if (CryptoUtil.isEmpty(digipassInfo)) {
            String errorMsg = Strings.a(4524);
            throw new ActivationException(errorMsg, meta.describe(errorMsg).getCode());
            // Check that the data belongs to this device's seed (as finishRemoteActivation does)
        } else if (!CredentialValidator.checkSeed(digipassInfo)) {
            String errorMsg = Strings.a(4523);
            throw new ActivationException(errorMsg, meta.describe(errorMsg).getCode());
        }

        DigipassMessage actualDigipass = null;

        try {
            actualDigipass = new DigipassMessage(digipassInfo);
            // The name checked is the first three characters of the label plus the text taken from
            // the data.
            ensureUniqueName(actualDigipass.getLabel().substring(0, 3) + DigipassMessage.extractText(digipassInfo), meta);
        } catch (ActivationDataException e) {
            throw new ActivationException(CipherOps.describeErrorResult(meta, new DataException2(e.code), 0), e);
        }

        // Get the challenge
        String authChallenge = (String) items.get(Strings.a(4520));
        // The challenge is checked before anything is changed, so a failure leaves the current
        // item and the store untouched.
        validateLength(actualDigipass, authChallenge);

        // The key is cleared and persisted before the new session objects are stored.
        SyncManager.getInstance().clearKey(sn);
        SyncManager.getInstance().persist();

        // Get the ERC and put them into the ObjectStore
        String erc = (String) items.get(Strings.a(4521));

        // Get the User Id and put them into the ObjectStore
        String userId = (String) items.get(Strings.a(4522));

        // The activation data is always stored; the ERC, user id and challenge are stored only
        // when they are non-empty.
        ObjectStore.putSessionObject(digipassInfo, ObjectStore.Type.FULL_ACTIVATION_DATA,
                ObjectStore.Origin.SERVER);

        if (!CryptoUtil.isEmpty(erc)) {
            ObjectStore.putSessionObject(erc, ObjectStore.Type.ERC, ObjectStore.Origin.SERVER);
        }
        if (!CryptoUtil.isEmpty(userId)) {
            ObjectStore.putSessionObject(userId, ObjectStore.Type.USER_ID,
                    ObjectStore.Origin.SERVER);
        }
        if (!CryptoUtil.isEmpty(authChallenge)) {
            ObjectStore.putSessionObject(authChallenge, ObjectStore.Type.CHALLENGE,
                    ObjectStore.Origin.SERVER);
        }
    }

    /**
     * Check the length of the activation code.
     *
     * @param meta  the settings
     * @param code  the activation code
     * @param valid selects the longer expected length
     * @throws ActivationException if an error occurs
     */
    public static void validateCodeLength(DetailedException meta, String code, boolean valid)
            throws ActivationException {

        // The activation code should have a length of 10 or 7
        int expectedLength = valid ? 10 : 7;

        // Code is empty
        if (CryptoUtil.isEmpty(code)) {
            // Empty and wrong-length codes give different messages; the expected length is 10 when
            // valid is true, otherwise 7.
            String errorMsg = Strings.a(4529);
            throw new ActivationException(errorMsg, meta.describe(errorMsg).getCode());
            // The length is not correct : not a valid one
        } else if (code.length() != expectedLength) {
            String errorMsg = Strings.a(4528);
            throw new ActivationException(errorMsg, meta.describe(errorMsg).getCode());
        }
    }

    /**
     * Add some information related to the device of the user to a data
     * structure containing the parameters sent to the backend.
     *
     * @param params the parameters of this data treatment
     * @param sn     the value to add (if required)
     */
    private static void addDeviceInfo(ActivationResult params, String sn) {
        // The casts need an AuthFlow step; the server options decide whether sn is added.
        ActivationOptions synchParams = ((SettingsHolder) SetupFlowController.getInstance().getCurrentStep().currentSettings).getServerOptions();

        // Get the name of the mobile device
        String deviceName = android.os.Build.MODEL;
        StringUtil.replaceUrlParam(params, Strings.a(4514), deviceName);

        // Set the label of the current Digipass
        String deviceId = SyncManager.currentSessionOrDefault().getLabel();
        StringUtil.replaceUrlParam(params, Strings.a(4515), deviceId);

        // Get version
        String version = SetupFlowController.getInstance().getAppVersion();
        // An empty version leaves its placeholder in the params.
        if (!CryptoUtil.isEmpty(version)) {
            StringUtil.replaceUrlParam(params, Strings.a(4516), version);
        }

        // Add the value if the server options require it
        if (synchParams.isEnabled()) {
            // sn may be written under two placeholders: this one when the option is enabled, and
            // the next one whenever the template holds it.
            StringUtil.replaceUrlParam(params, Strings.a(4517), sn);
        }

        // Set the value in the params (if present in the template)
        String digipassLiteral = Strings.a(4518);
        if (StringUtil.containsParam(params, digipassLiteral)) {
            StringUtil.replaceUrlParam(params, digipassLiteral, sn);
        }
    }

    /**
     * Verifies that a serial number has been provided to unlock the Digipass
     *
     * @param dpMsg the current Digipass (to be verified)
     * @param meta  the settings
     * @param sn    the serial number (provided by the user)
     * @throws ActivationException if an error occurs
     */
    public static void validateLockedField(DigipassMessage dpMsg, DetailedException meta, String sn)
            throws ActivationException {
        // The Digipass is locked and we don't have the serial number
        if (dpMsg.isLocked() && CryptoUtil.isEmpty(sn)) {
            // Only a locked DigipassMessage needs a serial number.
            String errorMsg = Strings.a(4530);
            throw new ActivationException(errorMsg, meta.describe(errorMsg).getCode());
        }
    }

    /**
     * Verifies that a serial number has been provided if required
     *
     * @param meta the settings
     * @param sn   the serial number (provided by the user)
     * @throws ActivationException if an error occurs
     */
    public static void validateSerialIfRequired(DetailedException meta, String sn) throws ActivationException {
        // The parameter requires a serial number and we don't have one
        if (RuleChecks.isSkipped() && CryptoUtil.isEmpty(sn)) {
            // The requirement is driven by RuleChecks.isSkipped, not by meta; meta only supplies
            // the error code.
            String errorMsg = Strings.a(4527);
            throw new ActivationException(errorMsg, meta.describe(errorMsg).getCode());
        }

    }

    /**
     * Check the length of the registration challenge.
     *
     * @param config   the settings
     * @param current  the digipass (reference)
     * @param digipass the other accepted digipass (may be null)
     * @param t4       the activation challenge (provided by the user)
     * @throws ActivationException if it is empty or has an invalid length
     */
    public static void validateResponseLength(Config config, DigipassMessage current, DigipassMessage digipass,
                                              String t4) throws ActivationException {
        // The activation challenge is empty
        if (CryptoUtil.isEmpty(t4)) {
            // An empty or null challenge gets its own message, separate from the length error.
            String msg = Strings.a(4526);
            throw new ActivationException(msg, config.describe(msg).getCode());
            //  The length is not correct : not a valid one
        } else if (digipass == null && t4.length() != RuleChecks.getScore(current)
                || digipass != null && t4.length() != RuleChecks.getScore(current)
                && t4.length() != RuleChecks.getScore(digipass)) {
            // Without a second DigipassMessage the length must equal the score of current; with
            // one, either score is accepted.
            String msg = Strings.a(4525);
            throw new ActivationException(msg, config.describe(msg).getCode());
        }
    }

    /**
     * Changes the keyId to be passed to the server during the activation
     *
     * @param activationCode the entered activation code
     * @return the keyId to use
     */
    private static String chooseKeyId(String activationCode) {
        String defaultKeyId = CatalogLoader.activeBundle().getLicenseInfo().getDefaultKeyId();
        String overrideKeyId = CatalogLoader.activeBundle().getLicenseInfo().getOverrideKeyId();
        // The override key id is used only when it is set, a session exists and the code length
        // equals that session's score; every other case gets the default.
        if (!CryptoUtil.isEmpty(overrideKeyId)) {
            DigipassMessage currentDigipass = SyncManager.currentSession();
            if (currentDigipass != null) {
                if (activationCode.length() == RuleChecks.getScore(currentDigipass)) {
                    return overrideKeyId;
                }
            }
        }
        return defaultKeyId;
    }

    /**
     * Reset the Activation code.
     *
     * @param serialNumber           the serial number
     * @param password               the password
     * @param previousActivationCode the previous activation code (not used)
     * @param lastSerial             the serial number to remember
     * @param activationCode         the activation code
     * @param encryptionKey          the data encryption key
     * @param reserved               not used
     * @throws ActivationException if an error occurs
     */
    public static void resetActivationCodes(String serialNumber, String password, String previousActivationCode, String lastSerial, String activationCode,
                                            String encryptionKey, String reserved) throws ActivationException {
        // This flow does no password or serial checks, and it sends a null registration code.
        AuthFlow flow = (AuthFlow) SetupFlowController.getInstance().getCurrentStep();
        Config config = ((SettingsHolder) flow.currentSettings).getSettings();

        // Reset activation code
        ServerResponse response = CryptoFacade.request(chooseKeyId(activationCode),
                serialNumber.toUpperCase(), activationCode, encryptionKey, null, password,
                CipherService.getProvider().getName(), SetupFlowController.getInstance().getCurrentItem().getPayload());

        // Check if an error occurs anyway.
        if (response.getStatus() == -4027
                || response.getStatus() == -4026
                || response.getStatus() == -4025
                || response.getStatus() == -4028) {
            // The lock is set before the result is handled.
            flow.locked = true;
        }

        // Status -4023 removes the stored activation code and serial number before the result is
        // handled.
        if (response.getStatus() == -4023) {
            ObjectStore.removeSessionObjects(ObjectStore.Type.ACTIVATION_CODE);
            ObjectStore.removeSessionObjects(ObjectStore.Type.SERIAL_NUMBER);
        }

        // Handle the result
        CipherOps.handleResult(config, response, false, 0, (byte) 0);

        // Save the serial number for subsequent activations
        if (!CryptoUtil.isEmpty(lastSerial)) {
            // Here the serial number is saved whatever the license is.
            SetupFlowController.getInstance().getCurrentItem().setLastSerial(lastSerial);
        }

        // Save the new registration
        CredentialValidator.storeRegistration(response.getPayload(), password);
    }
}
