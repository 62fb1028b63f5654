/*
 * Checked exception carrying an integer error code; the one-argument constructor sets a fresh
 * empty Throwable as its cause.
 */
package app.core;

public class ErrorCodeException6 extends Exception{
    private int errorCode;

    public ErrorCodeException6(final int errorCode){
        this(errorCode, new Throwable());
    }

    public int getErrorCode(){
        return this.errorCode;
    }

    public ErrorCodeException6(final int errorCode, final Throwable exc){
        super(exc);
        this.errorCode = errorCode;
    }
}
