package app.core;

/** Result of decrypting a secure-channel field: the status and the decrypted field. */
public class RecordResult extends Failure {

    private final ParsedField field;

    public RecordResult(int status, ParsedField field) {
        super(status);
        this.field = field;
    }

    public int getStatus() {
        return getCode();
    }

    public ParsedField getField() {
        return field;
    }
}
