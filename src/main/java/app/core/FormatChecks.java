package app.core;

/**
 * Checks on the text of a format part.
 */
public final class FormatChecks {

    private FormatChecks() {
    }

    /**
     * A part's text is invalid when it is missing or holds a control character.
     */
    public static boolean isInvalid(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
