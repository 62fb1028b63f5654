package app.core;

/**
 * Exception that carries a numeric code.
 */
public class CodedException4 extends Exception
{
    /** Code of the exception. */
    private int code;

    /**
     * Builds an exception without an underlying cause.
     *
     * @param code code of the exception
     */
    public CodedException4(final int code)
    {
        // With a null cause, getMessage returns null.
        this(code, null);
    }

    /**
     * Builds an exception with an optional cause.
     *
     * @param code code of the exception
     * @param cause optional underlying throwable
     */
    public CodedException4(final int code, final Throwable cause)
    {
        // No message is passed, so getMessage falls back to the cause's toString.
        super(cause);
        this.code = code;
    }
}
