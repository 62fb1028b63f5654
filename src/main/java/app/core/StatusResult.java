/*
 * Pairs an int result code with an optional cause. There are no setters, so both values are fixed
 * at construction, and the one-argument constructor leaves the cause null.
 */
package app.core;

public class StatusResult {
    private int code;
    private Throwable cause;


    public StatusResult(int code) {
        this.code = code;
    }

    public Throwable getCause() {
        return this.cause;
    }

    public int getCode() {
        return this.code;
    }

    public StatusResult(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }
}
