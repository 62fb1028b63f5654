package app.core;

public class DetectorException extends AppException {

    /**
     * The message is passed unchanged to AppException; no cause is recorded.
     */
    public DetectorException(String message) {
        super(message);
    }
}
