package app.core;

/** Input or output too short for the operation. */
public class DataLengthException extends RuntimeException {
    public DataLengthException(String message) {
        super(message);
    }
}
