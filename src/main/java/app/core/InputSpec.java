package app.core;

/**
 * A text field. The id is the field code the flows read back (ViewIdBinder's field codes 0-15 and
 * 100-107); the field definition gives its label, hint and style.
 */
public class InputSpec implements LayoutItem {

    private final int id;
    private final FieldRef field;
    private final int maxLength;
    private final boolean digitsOnly;
    private final boolean masked;
    private final boolean revealed;
    private final String value;

    public InputSpec(int id, FieldRef field, int maxLength, boolean digitsOnly, boolean masked, boolean revealed, String value) {
        this.id = id;
        this.field = field;
        this.maxLength = maxLength;
        this.digitsOnly = digitsOnly;
        this.masked = masked;
        this.revealed = revealed;
        this.value = value;
    }

    public InputSpec(int id, FieldRef field, int maxLength, boolean digitsOnly, boolean masked, boolean revealed) {
        this(id, field, maxLength, digitsOnly, masked, revealed, null);
    }

    public InputSpec(int id, FieldRef field, int maxLength, boolean digitsOnly, boolean masked) {
        this(id, field, maxLength, digitsOnly, masked, false, null);
    }

    public int getId() {
        return id;
    }

    public FieldRef getTextSpec() {
        return field;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public boolean isDigitsOnly() {
        return digitsOnly;
    }

    public boolean isMasked() {
        return masked;
    }

    /**
     * No screen disables an input.
     */
    public boolean isDisabled() {
        return false;
    }

    /**
     * A revealed digits field starts unmasked even when masked (its mask comes with the first
     * focus change, see PasswordFocusListener).
     */
    public boolean isRevealed() {
        return revealed;
    }

    public String getValue() {
        return value;
    }
}
