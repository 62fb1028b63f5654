/*
 * Mutable pair of ints; both have setters, but only the second has a getter.
 */
package app.core;

public class IntPair2 {
    private int first;
    private int second;

    public int getSecond() {
        return this.second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
