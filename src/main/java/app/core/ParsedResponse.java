package app.core;

/**
 * A parsed secure-channel or activation message (CryptoFacade.parseResponse): the status (0
 * when the text is such a message) and its field.
 */
public class ParsedResponse extends Failure {

    private final ParsedField field;

    public ParsedResponse(int status, ParsedField field) {
        super(status);
        this.field = field;
    }

    public int getStatus() {
        return getCode();
    }

    public int getErrorCode() {
        return getCode();
    }

    public ParsedField getField() {
        return field;
    }

    public ParsedField getFields() {
        return field;
    }

    public ParsedField getPayload() {
        return field;
    }

    public ParsedField getBody() {
        return field;
    }

    public ParsedField getData() {
        return field;
    }
}
