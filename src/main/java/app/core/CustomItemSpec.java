package app.core;

/**
 * The widget PageBuilder adds for a CustomItem. MainActivity renders no custom item, so the screen
 * shows nothing for it.
 */
public class CustomItemSpec implements LayoutItem {

    private final CustomItem item;

    public CustomItemSpec(CustomItem item) {
        this.item = item;
    }
}
