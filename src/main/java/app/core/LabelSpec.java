package app.core;

/**
 * A text row. The key names the label for ViewIdBinder; with a copied message the label can be
 * long-pressed to copy its entry's value.
 */
public class LabelSpec implements LayoutItem {

    private final String key;
    private final Keyed entry;
    private final String copiedMessage;

    public LabelSpec(String key, Keyed entry, String copiedMessage) {
        this.key = key;
        this.entry = entry;
        this.copiedMessage = copiedMessage;
    }

    public LabelSpec(String key, Keyed entry) {
        this(key, entry, null);
    }

    public String getKey() {
        return key;
    }

    public Keyed getEntry() {
        return entry;
    }

    public String getCopiedMessage() {
        return copiedMessage;
    }

    public boolean isContextMenu() {
        return copiedMessage != null;
    }
}
