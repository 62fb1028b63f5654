package app.core;

/**
 * Turns a text of a message (a FormatDescriptor or ParsedFormat) into the styled text a screen row
 * shows.
 */
public final class KeyFormatter {

    private KeyFormatter() {
    }

    public static Keyed format(Tagged text, FieldSpec style) {
        String value = text instanceof FormatDescriptor ? ((FormatDescriptor) text).getText()
                : text == null ? null : text.toString();
        Keyed shown = new Keyed(value);
        shown.setConnection(style.getConnection());
        return shown;
    }
}
