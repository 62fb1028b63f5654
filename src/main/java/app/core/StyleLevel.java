package app.core;

/**
 * One style level of a launch entry.
 */
public class StyleLevel {
    private int color;
    private boolean visible;
    private int width;
    private int height;
    private int weight;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** count new levels. */
    static StyleLevel[] levels(int count) {
        StyleLevel[] levels = new StyleLevel[count];
        for (int i = 0; i < count; i++) {
            levels[i] = new StyleLevel();
        }
        return levels;
    }

    // ---- as the function flows read a data field's level ----

    /** How the field gets its value: 0 typed, 1 scanned, 2 derived (the parsed colour mode). */
    public int getKind() {
        return color;
    }

    /** How a derived value is made (0 to 3, the parsed weight). */
    public int getLevel() {
        return weight;
    }

    /** A field is used when its level is given (visible). */
    public boolean isActive() {
        return visible;
    }
}
