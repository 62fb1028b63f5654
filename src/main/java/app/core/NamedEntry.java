package app.core;

/**
 * One entry of a NamedEntries list: its label and the code reported when it is chosen.
 */
public class NamedEntry {

    private final NamedEntries parent;
    private final String label;
    private final int code;

    public NamedEntry(NamedEntries parent, String label, int code) {
        this.parent = parent;
        this.label = label;
        this.code = code;
    }

    public NamedEntries getParent() {
        return parent;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
