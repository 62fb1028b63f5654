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
}
