package app.core;

/**
 * Identifier options of a text style.
 */
public class Identifiers {
    private int color;
    private int kind;
    private boolean mode;
    private boolean nameKey;
    private boolean valueKey;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isMode() {
        return mode;
    }

    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public boolean isNameKey() {
        return nameKey;
    }

    public void setNameKey(boolean nameKey) {
        this.nameKey = nameKey;
    }

    public boolean isValueKey() {
        return valueKey;
    }

    public void setValueKey(boolean valueKey) {
        this.valueKey = valueKey;
    }
}
