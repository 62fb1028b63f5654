package app.core;

/**
 * A block-cipher operation failed; the code becomes the CipherResult's code.
 */
public class OperationException extends Exception {

    private final int code;

    public OperationException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
