/*
 * Exception carrying an integer error code. Its message is a fixed text from Strings followed by
 * the code, and the one-argument constructor records a new Throwable as its cause.
 */
package app.core;

public class ErrorCodeException5 extends Exception
{

    @Override
    public java.lang.Throwable getCause()
    {
        return super.getCause();
    }


    @Override
    public java.lang.String getMessage()
    {
        return Strings.get(1396) + this.errorCode;
    }


    protected ErrorCodeException5(int iErrorCode)
    {
        this (iErrorCode, new Throwable ());
    }


    protected ErrorCodeException5(int iErrorCode, Throwable previous)
    {
        super (previous);
        this.errorCode = iErrorCode;
    }


    private int errorCode;
}
