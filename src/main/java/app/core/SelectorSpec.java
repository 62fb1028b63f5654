package app.core;

/**
 * A selector row that PageBuilder adds: its key, text, selected index and colour. MainActivity
 * renders no selector, so the screen shows nothing for it.
 */
public class SelectorSpec implements LayoutItem {

    private final String key;
    private final Keyed entry;
    private final int selected;
    private final Rgb color;

    public SelectorSpec(String key, Keyed entry, int selected, Rgb color) {
        this.key = key;
        this.entry = entry;
        this.selected = selected;
        this.color = color;
    }
}
