/*
 * Defines an AppException that carries only a message, passed unchanged to the parent constructor.
 */
package app.core;

public class ValidationException extends AppException {
    public ValidationException(String message) {
        super(message);
    }
}
