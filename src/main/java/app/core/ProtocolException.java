package app.core;

/**
 * Application exception carrying only a detail message, with no cause.
 */
public class ProtocolException extends AppException {

    /**
     * Create a ProtocolException with the given detail message.
     * A detail message is a String that describes this particular
     * exception.
     *
     * @param s the detail message
     */
    public ProtocolException(String s) {
        super(s);
    }
}
