package app.core;

/**
 * Invalid activation data, with the SDK-style error code that callers turn into a message.
 * Callers read the code as result, errorCode or code.
 */
public class ActivationDataException extends Exception {

    public final int errorCode;
    public final int result;
    public final int code;

    public ActivationDataException(int errorCode) {
        this.errorCode = errorCode;
        this.result = errorCode;
        this.code = errorCode;
    }
}
