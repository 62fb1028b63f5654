package app.core;

import java.util.ArrayList;

/**
 * A size option with its values.
 */
public class Size extends ArrayList<ActivationResult> {
    private int scale;

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    /** The scan page's request code (PageBuilder.buildSeparatorListPage). */
    public int getPage() {
        return scale;
    }
}
