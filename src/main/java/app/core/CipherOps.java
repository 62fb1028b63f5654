package app.core;

/**
 * The app's token operations over the SDK (CryptoFacade) and the texts of their status codes.
 * A status is described by the configuration's error entry named by the code (for example
 * "-4027"); without one, by the generic description of the code.
 */
public final class CipherOps {

    private CipherOps() {
    }

    /** The description of a status code (see ErrorCodeException3). */
    public static String describeErrorCode(int code) {
        return new ErrorCodeException3(code).getMessage();
    }

    /** Key and text of a status code, with no configuration. */
    public static NameValuePair describeErrorResult(int code) {
        return new NameValuePair(String.valueOf(code), describeErrorCode(code));
    }

    public static NameValuePair describeErrorResult(DetailedException config, DataException2 result, int index) {
        return describe(config, result.getCode());
    }

    public static NameValuePair describeErrorByMode(DetailedException config, int status, byte mode) {
        return describe(config, status);
    }

    private static NameValuePair describe(DetailedException config, int code) {
        String key = String.valueOf(code);
        Keyed entry = config == null ? null : config.getError(key);
        return new NameValuePair(key, entry != null ? entry.getText() : describeErrorCode(code));
    }

    /**
     * Throws the described status of an activation result unless it is 0. The remaining
     * arguments are the flow's and don't change the description.
     */
    public static void handleResult(DetailedException config, ServerResponse response, boolean required, int index,
            byte mode) throws ActivationException {
        if (response.getStatus() != 0) {
            throw new ActivationException(describeErrorByMode(config, response.getStatus(), mode));
        }
    }

    public static void handleResultDetail(DetailedException config, ServerResponse response, boolean required,
            String activationData, int index, byte mode) throws ActivationException {
        handleResult(config, response, required, index, mode);
    }

    /**
     * The rules a new password must meet besides its length: not one character repeated
     * (repeatedKey names the error) and not a run of consecutive characters up or down, such as
     * 1234 or 4321 (sequenceKey). With allowWeak nothing is checked.
     */
    public static void checkFieldRules(String password, String repeatedKey, String sequenceKey, DetailedException dialog,
            boolean allowWeak) throws ActivationException {
        if (allowWeak || password == null || password.length() < 2) {
            return;
        }
        boolean repeated = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < password.length(); i++) {
            int step = password.charAt(i) - password.charAt(i - 1);
            repeated &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        if (repeated) {
            throw new ActivationException(repeatedKey, dialog.find(repeatedKey).getText());
        }
        if (up || down) {
            throw new ActivationException(sequenceKey, dialog.find(sequenceKey).getText());
        }
    }

    /** The user id encrypted under a key of the challenge, as hex. */
    public static String encryptText(String userId, String challenge) {
        return CryptoFacade.encryptMessage(userId, challenge, userId, null, challenge, null, null).getMessage();
    }

    /**
     * A push id as a message of the record's token, for its server: encrypted with the token's
     * channel key and labelled with its serial; null when the record holds no usable token.
     */
    public static ParsedField lookupRecord(ConfigOptions record, String pushId) {
        ParsedResult token = CryptoFacade.parse(record.getBody(), record.getPayload());
        if (token.getStatus() != 0) {
            return null;
        }
        ResponseException message = CryptoFacade.buildResponse(record.getBody(), record.getPayload(), pushId, (byte) 0,
            token.getLabel());
        return message.getCode() == 0 ? message.getResponse() : null;
    }

    /** The token-information entries of a stored token: its label (serial number). */
    public static java.util.Hashtable<String, String> describe(ConfigOptions item) {
        java.util.Hashtable<String, String> details = new java.util.Hashtable<String, String>();
        ParsedResult token = CryptoFacade.parse(item.getBody(), item.getPayload());
        if (token.getStatus() == 0) {
            details.put(Strings.get(4015), token.getLabel());
        }
        return details;
    }

    // ---- codes of the current token: functions, transactions, secure-channel messages ----

    /** The token the flow works with: the setup flow's current item, else the first stored one. */
    private static ConfigOptions currentToken() throws ActivationException {
        ConfigOptions token = SetupFlowController.getInstance().getCurrentItem();
        if (token == null) {
            token = SyncManager.getInstance().getRecordSet().getEntries().get(0);
        }
        return token;
    }

    /** The token's time in seconds: this device's clock plus the shift the time synchronisation stored. */
    private static long time() {
        return System.currentTimeMillis() / 1000 + SetupFlowController.getInstance().getDuration();
    }

    /** The PIN held in SecretHolder wins over the one given. */
    private static String password(String pin) throws ActivationException {
        return SecretHolder.hasSecret() ? SecretHolder.readSecret() : pin;
    }

    /** A failed status is the configuration's error; a PIN held in the cache is then dropped. */
    private static void check(DetailedException config, int status) throws ActivationException {
        if (status != 0) {
            SecretHolder.wipeSecret();
            throw new ActivationException(describeErrorByMode(config, status, (byte) 0));
        }
    }

    private static ErrorWithStrings compute(DetailedException config, int application, String pin, String[] fields,
            String text) throws ActivationException {
        ConfigOptions token = currentToken();
        long time = time();
        ErrorWithStrings result = fields == null
                ? CryptoFacade.computeText(token.getStaticVector(), token.getDynamicVector(), password(pin), time, application, text)
                : CryptoFacade.computeTextStrings(token.getStaticVector(), token.getDynamicVector(), fields, password(pin), time,
                        application, text);
        check(config, result.getCode());
        return result;
    }

    /** The one-time password (no fields) or the signature of the fields of a function. */
    public static ErrorWithStrings buildResult(LaunchRecord card, String appId, String pin, String[] fields,
            boolean preset) throws ActivationException {
        return compute(card, card.getTag(), pin, fields, appId);
    }

    /** The signature of a service's request (no fields) or of a transaction's fields. */
    public static ErrorWithStrings sign(AppContext service, int application, String pin, String[] fields,
            boolean enabled) throws ActivationException {
        return compute(service, application, pin, fields, service.getId());
    }

    /** The response of the token application to a secure-channel message. */
    public static ErrorWithStrings encryptItem(String pin, ParsedField message, int application, DetailedException config,
            boolean highMax) throws ActivationException {
        ConfigOptions token = currentToken();
        ErrorWithStrings result = CryptoFacade.computeRecord(token.getStaticVector(), token.getDynamicVector(), message,
                password(pin), time(), application, null);
        check(config, result.getCode());
        return result;
    }

    /** The plain value of a secure-channel message field (decrypted with the token's channel key). */
    public static String decryptData(ParsedField field, DetailedException config) throws ActivationException {
        ConfigOptions token = currentToken();
        RecordResult result = CryptoFacade.buildRecord(token.getStaticVector(), token.getDynamicVector(), field, null);
        check(config, result.getStatus());
        return result.getField().value;
    }

    /** A secure-channel message of the token carrying data (its value is sent to the server). */
    public static ParsedField parseField(ConfigOptions token, byte[] data) throws ActivationException {
        ResponseException result = CryptoFacade.buildResponse(token.getStaticVector(), token.getDynamicVector(),
                CryptoUtil.toHex(data), (byte) 3, new DigipassMessage(token).getLabel());
        check(null, result.getCode());
        return result.getResponse();
    }

    /** A copy of the request a function hands its result on with (empty when it has none). */
    public static ActivationResult createHeaders(LaunchRecord card) {
        ActivationResult request = card.getConfig().getRequest();
        return request == null ? new ActivationResult() : request.create();
    }

    /**
     * The function's request carrying its result: the result takes the place of the result
     * marker, each field the place of its document key (field 1, 2, ...).
     */
    public static ActivationResult createRequestHeaders(LaunchRecord card, String response, String[] fields) {
        ActivationResult request = createHeaders(card);
        StringUtil.replaceUrlParam(request, Strings.get(238), response);
        for (int index = 0; fields != null && index < fields.length && index < 8; index++) {
            StringUtil.replaceUrlParam(request, Strings.get(229 + index), fields[index]);
        }
        return request;
    }

    // ---- the settings commands' token operations (SetupFlowController) ----

    /** The description of the token the flow works with. */
    public static java.util.Hashtable<String, String> describeCurrent() throws ActivationException {
        return describe(currentToken());
    }

    /** The token opens with pin, or the screen's error for its status is thrown. */
    public static void sign(String pin, DetailedException screen) throws ActivationException {
        ConfigOptions token = currentToken();
        check(screen, CryptoFacade.computeText(token.getStaticVector(), token.getDynamicVector(), pin, 0, 0, null).getCode());
    }

    /** Every stored token opens with pin. */
    public static void signAll(String pin, DetailedException screen, boolean all) throws ActivationException {
        java.util.List<ConfigOptions> tokens = SyncManager.getInstance().getRecordSet().getEntries();
        for (int index = 0; index < tokens.size() && (all || index == 0); index++) {
            ConfigOptions token = tokens.get(index);
            check(screen, CryptoFacade.computeText(token.getStaticVector(), token.getDynamicVector(), pin, 0, 0, null).getCode());
        }
    }

    /** Changes the token's PIN (from the settings page: old, new, repeated); the token is stored again. */
    public static void changePin(String pin, String newPin, String confirmation) throws ActivationException {
        ConfigOptions token = currentToken();
        DataException2 result = CryptoFacade.checkPair(token.getStaticVector(), token.getDynamicVector(), pin, newPin, null);
        check(null, result.getCode());
        token.setBody(result.getData());
        SyncManager.getInstance().persist();
        if (SecretHolder.hasSecret()) {
            SecretHolder.storeSecret(newPin);
        }
    }

    /** A time picked by the user is kept as the clock's shift to it, as a server's time is. */
    public static void setClockShift(long time) throws ActivationException {
        SetupFlowController.getInstance().setElapsed(CryptoFacade.normalizeLong(time));
        SyncManager.getInstance().persist();
    }
}
