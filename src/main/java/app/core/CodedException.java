package app.core;

/**
 * Exception carrying an error code
 */
public class CodedException
        extends Exception {
    /**
     * Error code
     */
    private final int code;

    /**
     * Construct a new CodedException
     *
     * @param aErrorCode error code
     */
    public CodedException(int aErrorCode) {
        // The cause is null, so the message is null too.
        this(aErrorCode, null);
    }

    /**
     * Construct a new CodedException with underlying exception cause
     *
     * @param aErrorCode error code
     * @param aCause     underlying cause
     */
    public CodedException(int aErrorCode, Throwable aCause) {
        // With a non-null cause, Exception takes the cause's toString as its message.
        super(aCause);
        code = aErrorCode;
    }

    /**
     * Get error code.
     *
     * @return the error code
     */
    public int getCode() {
        return code;
    }

}
