package app.core;

public class RgbWithAlpha extends Rgb {
    /**
     * Defaults to 179 until setThreshold is called. The no-argument constructor also takes Rgb's
     * default colour.
     */
    private int threshold = 179;

    public RgbWithAlpha(int r, int g, int b) {
        super(r, g, b);
    }

    public void setThreshold(int t) {
        this.threshold = t;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public RgbWithAlpha() {
    }
}
