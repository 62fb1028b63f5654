package app.core;

public class Rgb {
    private int red;
    private int green;
    private int blue;

    public Rgb(int r, int g, int b) {
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    public int getGreen() {
        return this.green;
    }

    /**
     * Copies all three channels. copy below returns a plain Rgb, so a subclass's threshold is not
     * carried over.
     */
    void copyFrom(Rgb other) {
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
    }

    public int getBlue() {
        return this.blue;
    }

    public void setRed(int r) {
        this.red = r;
    }

    public int getRed() {
        return this.red;
    }

    public void setGreen(int g) {
        this.green = g;
    }

    public void setBlue(int b) {
        this.blue = b;
    }

    Rgb copy() {
        return new Rgb(this.red, this.green, this.blue);
    }

    /**
     * The default colour is red 0, green 85, blue 150.
     */
    public Rgb() {
        this(0, 85, 150);
    }
}
