package app.core;

/**
 * Two texts side by side.
 */
public class RowPair implements LayoutItem {

    private final Keyed first;
    private final Keyed second;

    public RowPair(Keyed first, Keyed second) {
        this.first = first;
        this.second = second;
    }

    public Keyed getFirst() {
        return first;
    }

    public Keyed getSecond() {
        return second;
    }
}
