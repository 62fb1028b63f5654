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
}
