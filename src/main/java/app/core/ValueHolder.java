package app.core;

public class ValueHolder extends LabelSpec {
    private final long bind;

    /**
     * The superclass receives null as its first argument. The long is kept unchanged and returned
     * by getValue.
     */
    public ValueHolder(Keyed v, long k) {
        super(null, v);
        this.bind = k;
    }

    public int getTypeCode() {
        return 10;
    }

    public long getValue() {
        return this.bind;
    }
}
