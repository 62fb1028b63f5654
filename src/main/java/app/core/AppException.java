package app.core;

/**
 * Base of the message-only exceptions that the crash reporter tells apart by type.
 */
public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }
}
