/*
 * Checked exception with no message; on class load it registers itself with Strings.
 */
package app.core;

public class DecodeException extends Exception {

    private static final long serialVersionUID = 0L;

    static {
        Strings.register(DecodeException.class, 41);
    }

    public DecodeException() {
        super();
    }

}
