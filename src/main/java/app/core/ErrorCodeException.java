package app.core;

/**
 * An exception that contains an error code.
 * <p/>
 *
 */
public final class ErrorCodeException extends Exception {


    /**
     * Error code.
     * <p/>
     */
    private int code;

    /**
     * Construct a new ErrorCodeException
     *
     * @param errorCode error code
     */
    public ErrorCodeException(int errorCode) {
        // Only the code is kept. No message or cause is given to Exception.
        code = errorCode;
    }

    /**
     * Get error code.
     *
     * @return the error code
     */
    public final int getCode() {
        return code;
    }

}
