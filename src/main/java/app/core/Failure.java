/*
 * Plain value pairing an integer code with an optional cause; the one-argument constructor leaves
 * the cause null.
 */
package app.core;

public class Failure {

    private int code;
    private Throwable cause;

    public Failure(int code){
        this.code = code;
    }

    public Throwable getCause(){
        return cause;
    }

    public int getCode(){
        return code;
    }

    public Failure(int code, Throwable cause){
        this.code = code;
        this.cause = cause;
    }
}
