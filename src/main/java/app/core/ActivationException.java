package app.core;

/**
 * Checked failure of a job, carrying an optional message key (compared by callers against hidden
 * strings) next to the text shown to the user.
 */
public class ActivationException extends Exception {

    private final String key;

    public ActivationException(String message) {
        this(null, message, null);
    }

    public ActivationException(String key, String message) {
        this(key, message, null);
    }

    public ActivationException(String message, Throwable cause) {
        this(null, message, cause);
    }

    /** A described error: name is the key, value the text. */
    public ActivationException(NameValuePair error) {
        this(error.getName(), error.getValue(), null);
    }

    public ActivationException(NameValuePair error, Throwable cause) {
        this(error.getName(), error.getValue(), cause);
    }

    public ActivationException(String key, String message, Throwable cause) {
        super(message, cause);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return key;
    }

    public String getMessageKey() {
        return key;
    }

    /** Technical detail for the error screen: the underlying cause, if any. */
    public String getDetail() {
        return getCause() == null ? null : getCause().toString();
    }
}
