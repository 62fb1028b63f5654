package app.core;

/**
 * A coloured threshold of the configuration document.
 */
public class ColorEntry {
    private final RgbWithAlpha color = new RgbWithAlpha();

    public RgbWithAlpha getColor() {
        return color;
    }
}
