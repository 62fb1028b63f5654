package app.core;

/**
 * An x/y offset.
 */
public class Offset {
    private int x;
    private int y;

    public Offset() {
    }

    public Offset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
