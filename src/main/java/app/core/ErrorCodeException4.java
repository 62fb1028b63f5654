/*
 * Checked exception carrying an integer code and an optional cause, which its own getCause
 * override returns instead of the superclass's cause.
 */
package app.core;

public class ErrorCodeException4 extends Exception {
    private int code;
    private Throwable cause;

    public ErrorCodeException4(int code) {
        // The code-only form passes a null cause, so getCause returns null.
        this(code, (Throwable) null);
    }

    public ErrorCodeException4(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
