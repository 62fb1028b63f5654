package app.core;

/**
 * A timer bar: its duration in seconds, bar colour and label.
 */
public class ProgressConfig implements LayoutItem {

    private final int durationSeconds;
    private final Rgb color;
    private final Keyed label;
    private final String labelKey;

    public ProgressConfig(int durationSeconds, Rgb color, Keyed label, String labelKey) {
        this.durationSeconds = durationSeconds;
        this.color = color;
        this.label = label;
        this.labelKey = labelKey;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public Rgb getColor() {
        return color;
    }

    public Keyed getLabel() {
        return label;
    }

    public String getLabelKey() {
        return labelKey;
    }
}
