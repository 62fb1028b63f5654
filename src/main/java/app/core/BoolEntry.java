package app.core;

/**
 * A page of the pages section with one value.
 */
public class BoolEntry extends DetailedException {
    private final ActivationResult value = new ActivationResult();

    public ActivationResult getValue() {
        return value;
    }
}
