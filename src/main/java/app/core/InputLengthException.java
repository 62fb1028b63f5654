package app.core;

/** Input buffer too short. */
public class InputLengthException extends DataLengthException {
    public InputLengthException(String message) {
        super(message);
    }
}
