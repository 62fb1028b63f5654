package app.core;

import android.view.View;

/**
 * Four sides in pixels: padding of containers, and the menu rows' spacing, height and icon size.
 */
public class SizeSpec {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SizeSpec(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static void applyPadding(View view, SizeSpec spec) {
        view.setPadding(spec.left, spec.top, spec.right, spec.bottom);
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
