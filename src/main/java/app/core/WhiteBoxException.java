package app.core;

/**
 * A white-box check failed; the code becomes the CipherResult's code.
 */
public class WhiteBoxException extends Exception {

    private final int code;

    public WhiteBoxException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
