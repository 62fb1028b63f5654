/*
 * Activates a device against a server: it checks user input, parses or derives activation
 * material, builds request parameter sets and writes the resulting values into ObjectStore as
 * session objects. Most methods read the current step and item from the SetupFlowController
 * singleton, so a setup flow must be in progress and its settings object must have the type each
 * cast expects. Parameter sets are filled by replacing named URL parameters whose names are
 * Resources2 strings. finishRemoteActivation and decryptActivationResponse both end by setting the
 * password on the current item and persisting through SyncManager. The tag/length/value helpers at
 * the end rewrite single bytes of server activation data held as text with two characters per
 * byte.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Collection of helper functions to perform Activation process.
 */
public final class ActivationHelper extends CredentialValidator {
    /**
     * Tag set on deferred parameter sets by addDeviceParams.
     */
    private static String sessionTag;
    /**
     * Tag set on deferred parameter sets by buildActivationParams.
     */
    private static String sessionValue;

    static {
        // Runs once at class initialization, before any Resources2.getString lookup in the methods
        // below.
        Resources2.loadStrings(ActivationHelper.class, 56);
    }

    /**
     * The bundle may require an external user id. inputOtp must parse as a DigipassMessage, and
     * the new password is checked against that message. The server's registration result is
     * checked, a present external id becomes the item's tag, and the registration data is stored
     * under the label.
     */
    public static void activate(String digipassLabel, String inputPassword, String externalUserId,
                                String inputOtp, String inputResponse, String activationUrl, String groupTag) throws ActivationException {
        ConfigOptions settings = SetupFlowController.getInstance().getCurrentItem();
        LicenseInfo bundle = CatalogLoader.activeBundle().getLicenseInfo();
        AuthFlow flow = (AuthFlow) SetupFlowController.getInstance().getCurrentStep();
        Config baseConfig = ((SettingsHolder) flow.currentSettings).getSettings();
        DetailedException errorContext = ((SettingsHolder) flow.currentSettings).getMainMenu();

        // Checked before the OTP is parsed, so a missing required id fails first.
        if (bundle.isUserIdRequired() && !isNotEmpty(externalUserId)) {
            String msg = Resources2.getString(4325);
            throw new ActivationException(msg, errorContext.getError(msg).getDetails());
        }

        DigipassMessage digipassMsg;
        try {
            digipassMsg = new DigipassMessage(inputOtp);
        } catch (ActivationDataException err) {
            // The parse error code is wrapped in DataException2 so CipherOps can describe it using
            // the base config.
            throw new ActivationException(
                    CipherOps.describeErrorResult(baseConfig, new DataException2(err.errorCode), 0));
        }
        try {
            validateNewPassword(digipassMsg, digipassLabel, inputPassword, errorContext);
        } catch (ActivationException exc) {
            // Only a password failure locks the flow; an OTP parse failure above leaves
            // flow.locked unchanged.
            flow.locked = true;
            throw exc;
        }

        RegistrationResult serviceResponse = CryptoFacade.createRegistration(
                inputOtp, inputResponse, null, null,
                digipassLabel, CipherService.getInstance().getDeviceData(),
                settings.getPayload());
        // Evaluated before the tag is changed or the registration stored, so an exception from it
        // leaves both untouched.
        CipherOps.handleResultDetail(baseConfig, serviceResponse, true, null, 0, (byte) 0);

        if (isNotEmpty(externalUserId)) {
            settings.setTag(externalUserId);
        }
        storeRegistration(serviceResponse.getRegistrationData(), digipassLabel);
    }

    /**
     * Parses activation data and returns a corresponding {@code UserRecord}.
     *
     * @param activationData Encrypted Activation Data.
     * @return A corresponding {@code UserRecord}.
     */
    public static UserRecord parseActivationData(String activationData) throws ActivationException {
        try {
            // Uses the alternate key when hasActiveSession is true, that is when the bundle asks
            // for it or the item has an active session, and the default key otherwise.
            return hasActiveSession() ?
                    ActivationCrypto.parseWithAlternateKey(activationData) :
                    ActivationCrypto.parseWithDefaultKey(activationData);
        } catch (ErrorCodeException3 e) {
            // Library error codes become a described ActivationException, so callers see one
            // exception type.
            throw new ActivationException(CipherOps.describeErrorResult(e.getErrorCode()));
        }
    }

    /**
     * Starts from a fresh parameter set from the view state's server request and fills four
     * values: password, challenge, and the user's serial and token. The step's settings must be a
     * DefaultConfig here, while buildActivationParams casts the same field to SettingsHolder.
     */
    public static ActivationResult buildRequestParams(String password, String challenge, UserRecord user) {
        PolicyConfig config = ((DefaultConfig) SetupFlowController.getInstance().getCurrentStep().currentSettings).getViewState();
        ActivationResult params = config.getServer().getRequest().newParams();

        StringUtil.replaceUrlParam(params, Resources2.getString(4316), password);
        StringUtil.replaceUrlParam(params, Resources2.getString(4317), challenge);
        StringUtil.replaceUrlParam(params, Resources2.getString(4318), user.getSerial());
        StringUtil.replaceUrlParam(params, Resources2.getString(4319), user.getToken());

        return params;
    }

    /**
     * When deferred, the set is tagged with sessionValue and marked deferred, the response
     * parameter gets a fixed resource string in place of the real response, and the password is
     * not added. Otherwise password and response are both sent. Serial and token are added in both
     * cases.
     */
    public static ActivationResult buildActivationParams(String password, String response, UserRecord user, boolean deferred) {
        Config config = ((SettingsHolder) SetupFlowController.getInstance().getCurrentStep().currentSettings).getSettings();
        ActivationResult params = config.getServerSettings().getRequest().newParams();

        String responseKey = Resources2.getString(4320);
        if (deferred) {
            params.setTag(sessionValue);
            params.setDeferred(true);
            StringUtil.replaceUrlParam(params, responseKey, Resources2.getString(4321));
        } else {
            StringUtil.replaceUrlParam(params, Resources2.getString(4322), password);
            StringUtil.replaceUrlParam(params, responseKey, response);
        }

        StringUtil.replaceUrlParam(params, Resources2.getString(4323), user.getSerial());
        StringUtil.replaceUrlParam(params, Resources2.getString(4324), user.getToken());

        return params;
    }

    /**
     * Derives the activation data from the given parameters and stores the resulting session values.
     */
    public static void finishRemoteActivation(Hashtable<String, Object> theParameters,
                                              String inputPassword, UserRecord finalizedU, boolean isServer) throws ActivationException {
        // One message key serves every activation data failure in this method.
        String errorKey = Resources2.getString(4294);
        DetailedException errorContext = ((SettingsHolder) SetupFlowController.getInstance().getCurrentStep().currentSettings).getSettings();

        // Each value is looked up by a resource key; an absent key yields null, and a value that
        // is not a String throws ClassCastException.
        String paramSerial = (String) theParameters.get(Resources2.getString(4295));
        String paramExp = (String) theParameters.get(Resources2.getString(4296));
        String paramChalType = (String) theParameters.get(Resources2.getString(4297));
        String paramChalResp = (String) theParameters.get(Resources2.getString(4298));
        String paramDeviceId = (String) theParameters.get(Resources2.getString(4299));
        String paramUserId = (String) theParameters.get(Resources2.getString(4300));
        String paramChallenge = (String) theParameters.get(Resources2.getString(4301));

        ActivationMaterial material;
        try {
            // Combines the user record's id, seed and secret with the serial, device id, challenge
            // type, challenge response and expiry from the request.
            material = ActivationCrypto.deriveActivation(finalizedU.getUserId(), finalizedU.getSeed(), paramSerial,
                    paramDeviceId, paramChalType, paramChalResp, finalizedU.getSecret(), paramExp);
        } catch (ErrorCodeException3 exc) {
            throw new ActivationException(CipherOps.describeErrorResult(errorContext,
                    new DataException2(exc.getErrorCode()), -1));
        }

        String erc = material.getErc();
        String activationData = material.getActivationData();
        DigipassMessage digipassMessage;
        try {
            // Parsing here also validates the data; an ActivationDataException from this or from
            // the branches below is reported under errorKey with the cause attached.
            digipassMessage = new DigipassMessage(activationData);

            if (isServer) {
                // The rewritten string replaces activationData, so the FULL_ACTIVATION_DATA stored
                // below is the rewritten form in the server case.
                activationData = decodeServerData(activationData);
            } else {
                if (!CredentialValidator.checkSeed(activationData)) {
                    throw new ActivationException(errorKey, errorContext.getError(errorKey).getDetails());
                }
                // The name checked for uniqueness is the first three characters of the label plus
                // the message text; a label shorter than three characters throws
                // StringIndexOutOfBoundsException, which this try does not catch.
                String challenge = digipassMessage.getLabel().substring(0, 3);
                String message = DigipassMessage.extractText(activationData);
                CredentialValidator.ensureUniqueName(challenge + message, errorContext);
            }
        } catch (ActivationDataException err) {
            throw new ActivationException(errorKey, errorContext.getError(errorKey).getDetails(), err);
        }

        // Store the session values
        ObjectStore.putSessionObject(material.getEncryptedNonce(), ObjectStore.Type.DSAPP_ENCRYPTED_SERVER_NONCE, ObjectStore.Origin.SERVER);
        ObjectStore.putSessionObject(material.getInitialVector(),  ObjectStore.Type.DSAPP_CLIENT_INITIAL_VECTOR, ObjectStore.Origin.SERVER);
        ObjectStore.putSessionObject(activationData, ObjectStore.Type.FULL_ACTIVATION_DATA, ObjectStore.Origin.SERVER);
        // ERC and user id are optional and are only stored when not empty.
        if (isNotEmpty(erc)) {
            ObjectStore.putSessionObject(erc,         ObjectStore.Type.ERC,                 ObjectStore.Origin.SERVER);
        }
        if (isNotEmpty(paramUserId)) {
            ObjectStore.putSessionObject(paramUserId,    ObjectStore.Type.USER_ID,              ObjectStore.Origin.SERVER);
        }
        if (!isServer) {
            // Only the non-server path checks the challenge length, and it runs after the session
            // objects above are written.
            CredentialValidator.validateLength(digipassMessage, paramChallenge);
            if (isNotEmpty(paramChallenge)) {
                ObjectStore.putSessionObject(paramChallenge,   ObjectStore.Type.CHALLENGE,            ObjectStore.Origin.SERVER);
            }
        }
        // Reached only after every check above has passed; the password is then set and the item
        // persisted.
        SetupFlowController.getInstance().getCurrentItem().setPassword(inputPassword);
        SyncManager.getInstance().persist();
    }

    /**
     * Decrypts the server data contained in the given parameters and stores the session values.
     */
    public static String decryptActivationResponse(Hashtable<String, Object> theParameters,
                                                   String inputPassword, UserRecord finalizedU) throws ActivationException {
        // Derives session keys from the user record and the response's device id, challenge type
        // and expiry, decrypts the Base64 server data with that key and the oldin value, and
        // returns the plain text. The initial vector and nonce are stored only after decryption
        // succeeds, and without the server origin that finishRemoteActivation uses.
        PolicyConfig config = ((DefaultConfig) SetupFlowController.getInstance().getCurrentStep().currentSettings).getViewState();

        String paramB64ServerData = (String) theParameters.get(Resources2.getString(4302));
        String paramOldin = (String) theParameters.get(Resources2.getString(4303));
        String paramDeviceId = (String) theParameters.get(Resources2.getString(4304));
        String paramChallengeType = (String) theParameters.get(Resources2.getString(4305));
        String paramExpirationDate = (String) theParameters.get(Resources2.getString(4306));

        byte[] outData = null;
        String info;
        try {
            SessionKeys sessionKeys = ActivationCrypto.deriveSessionKeys(
                    finalizedU.getUserId(), finalizedU.getSeed(), paramDeviceId, paramChallengeType,
                    finalizedU.getSecret(), paramExpirationDate);

            outData = ActivationCrypto.decryptServerData(paramB64ServerData, sessionKeys.getKey(), paramOldin);
            // Decodes with a charset named by a resource string; if that name is unsupported the
            // catch below decodes the same bytes with the platform default charset.
            info = new String(outData, Resources2.getString(4307));

            ObjectStore.putSessionObject(sessionKeys.getInitialVector(), ObjectStore.Type.DSAPP_CLIENT_INITIAL_VECTOR);
            ObjectStore.putSessionObject(sessionKeys.getEncryptedNonce(),  ObjectStore.Type.DSAPP_ENCRYPTED_SERVER_NONCE);
        } catch (ErrorCodeException3 exc) {
            throw new ActivationException(
                    CipherOps.describeErrorResult(config, new DataException2(exc.getErrorCode()), -1));
        } catch (UnsupportedEncodingException exc) {
            // outData is already set here, since only the String constructor in the try throws
            // this exception.
            info = new String(outData);
        }
        SetupFlowController.getInstance().getCurrentItem().setPassword(inputPassword);
        SyncManager.getInstance().persist();
        return info;
    }

    /**
     * Adds the session, device and configuration values to the given {@link ActivationResult}.
     */
    public static void addDeviceParams(ActivationResult params, String exposeChallengeData, String appInstanceId, String externalUserId, boolean deferred) {
        // Adds session, device and item values to an existing parameter set; when deferred, the
        // set is also tagged with sessionTag and marked deferred. In a challenge flow the
        // challenge data goes under the channel key and a placeholder under the value key;
        // otherwise the two swap places, so both keys are filled either way.
        ConfigOptions configOptions = SetupFlowController.getInstance().getCurrentItem();
        DigipassMessage sessionData = SyncManager.currentSessionOrDefault();
        OptionsProfile settings = ((ConnectionOptions) SetupFlowController.getInstance().getCurrentStep().currentSettings).getSession();

        if (deferred) {
            params.setTag(sessionTag);
            params.setDeferred(true);
        }

        boolean isChallengeFlow = settings.isChallengeFlow();
        String valueKey = Resources2.getString(4308);
        String placeholder = Resources2.getString(4309);
        String channelKey = Resources2.getString(4310);
        if (isChallengeFlow) {
            StringUtil.replaceUrlParam(params, channelKey, exposeChallengeData);
            StringUtil.replaceUrlParam(params, valueKey, placeholder);
        } else {
            StringUtil.replaceUrlParam(params, channelKey, placeholder);
            StringUtil.replaceUrlParam(params, valueKey, exposeChallengeData);
        }
        StringUtil.replaceUrlParam(params, Resources2.getString(4311), appInstanceId);
        StringUtil.replaceUrlParam(params, Resources2.getString(4312), externalUserId);
        StringUtil.replaceUrlParam(params, Resources2.getString(4313), sessionData.getLabel());
        StringUtil.replaceUrlParam(params, Resources2.getString(4314), configOptions.getEndpointUrl());
        StringUtil.replaceUrlParam(params, Resources2.getString(4315), configOptions.getTag());
    }

    public static boolean hasActiveSession() {
        // Either the bundle's key options or an active session on the current item makes this
        // true.
        boolean useAltKey = CatalogLoader.activeBundle().getKeyOptions().useAlternateKey();
        boolean hasSession = SetupFlowController.getInstance().getCurrentItem().isSessionActive();

        return useAltKey || hasSession;
    }

    /**
     * Overwrites the value byte of the first entry tagged seek, searched from byte 4 of the
     * decoded record, with novalue. Byte index i maps to characters 2i and 2i+1 of the text, so
     * index 10 replaces characters 20 and 21.
     */
    private static String replaceEncodedByte(String symbolicKey, byte[] theEncodedKey, byte seek, byte novalue) {
        int index = indexAfterByte(theEncodedKey, seek, 4);
        return new StringBuffer(symbolicKey.substring(0, index * 2))
                .append(CryptoUtil.toHex(new byte[]{novalue}))
                .append(symbolicKey.substring((index + 1) * 2))
                .toString();
    }

    private static String replaceEncodedByteAt(String symbolicKey, byte[] theEncodedKey, byte seek, byte novalue) {
        // The search starts two bytes after the value of tag 17.
        int indexOffset = indexAfterByte(theEncodedKey, (byte) 17, 4) + 2;
        // The walk for seek begins after the tag 17 entry, so an entry tagged seek before that
        // point is not matched.
        int index = indexAfterByte(theEncodedKey, seek, indexOffset);
        return new StringBuffer(symbolicKey.substring(0, index * 2))
                .append(CryptoUtil.toHex(new byte[]{novalue}))
                .append(symbolicKey.substring((index + 1) * 2))
                .toString();
    }

    // Walks tag/length/value entries and returns the index of the value of the first entry with the given tag.
    private static int indexAfterByte(byte[] theEncodedKey, byte seek, int indexOffset) {
        // Each pass jumps from the last value start past its length, reads a tag and a length
        // byte, and moves indexOffset to the value. Example from offset 4 with bytes 0B 01 xx 03
        // and seek 03: the first pass reads tag 0B and length 1 and moves to 6, the second reads
        // tag 03 at 7 and returns 9. A seek of 0 returns indexOffset at once; a length byte above
        // 127 is negative and moves backwards; an absent tag runs past the array end.
        byte envelope = 0;
        byte length = 0;
        while (envelope != seek) {
            int tagIndex = indexOffset + length;
            envelope = theEncodedKey[tagIndex];
            length = theEncodedKey[tagIndex + 1];
            indexOffset = tagIndex + 2;
        }
        return indexOffset;
    }

    private static String decodeServerData(String symbolicKey) throws ActivationDataException {
        // The record is decoded once and those bytes locate every entry while the edits apply to
        // the text; each edit keeps the text length, so the offsets stay valid across all five
        // edits.
        byte[] theEncodedKey = DigipassMessage.decodeRecord(symbolicKey);

        symbolicKey = replaceEncodedByte(symbolicKey, theEncodedKey, (byte) 0x0B, (byte) 0x02);
        symbolicKey = replaceEncodedByte(symbolicKey, theEncodedKey, (byte) 0x03, (byte) 0x00);
        symbolicKey = replaceEncodedByte(symbolicKey, theEncodedKey, (byte) 0x04, (byte) 0x04);
        symbolicKey = replaceEncodedByte(symbolicKey, theEncodedKey, (byte) 0x08, (byte) 0x05);
        symbolicKey = replaceEncodedByteAt(symbolicKey, theEncodedKey, (byte) 0x18, (byte) 0x00);
        return symbolicKey;
    }

    private static boolean isNotEmpty(String s) {
        return !CryptoUtil.isEmpty(s);
    }

}
