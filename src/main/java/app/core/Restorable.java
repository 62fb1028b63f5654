package app.core;

/** A digest whose state can be copied out and put back. */
public interface Restorable {
    Restorable copy();
    void reset(Restorable other);
}
