package app.core;

/**
 * Failure that can also carry the parsed response that came with it.
 */
public class ResponseException extends Failure {

    /**
     * Only the (code, response) constructor sets this, so it stays null after the other two
     * constructors.
     */
    private ParsedField response;

    /**
     * @param code
     *            Code of this {@link ResponseException}
     */
    public ResponseException(final int code) {
        super(code);
    }

    public ParsedField getResponse() {
        return this.response;
    }

    /**
     * @param code
     *            Code of this {@link ResponseException}
     * @param cause
     *            Cause object of this {@link ResponseException}
     */
    public ResponseException(final int code, final Throwable cause) {
        super(code, cause);
    }

    public ResponseException(final int code, final ParsedField response) {
        super(code);
        this.response = response;
    }

}
