package app.core;

/** Result of an SDK message operation: the status and the message text. */
public class MessageResult extends Failure {

    private final String message;

    public MessageResult(int status, String message) {
        super(status);
        this.message = message;
    }

    public int getStatus() {
        return getCode();
    }

    public String getMessage() {
        return message;
    }
}
