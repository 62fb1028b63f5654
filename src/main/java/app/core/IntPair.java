package app.core;

/**
 * Mutable pair with public fields, both starting at 0.
 */
public class IntPair {
    public int first;
    public int second;

    IntPair() {
    }
}
