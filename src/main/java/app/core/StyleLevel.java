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
}
