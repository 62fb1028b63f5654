package app.core;

/** Result of an SDK value look-up: the status and the value. */
public class ValueResult extends Failure {

    private final String value;

    public ValueResult(int status, String value) {
        super(status);
        this.value = value;
    }

    public int getStatus() {
        return getCode();
    }

    public String getValue() {
        return value;
    }
}
