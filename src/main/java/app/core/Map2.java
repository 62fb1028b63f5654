package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of names and values.
 */
public class Map2 {
    private final List<ActivationResult> entries = new ArrayList<ActivationResult>();
    private int color;
    private boolean key;
    private int kind;
    private boolean label;
    private boolean note;
    private boolean value;

    public List<ActivationResult> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isKey() {
        return key;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public boolean isLabel() {
        return label;
    }

    public void setLabel(boolean label) {
        this.label = label;
    }

    public boolean isNote() {
        return note;
    }

    public void setNote(boolean note) {
        this.note = note;
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
