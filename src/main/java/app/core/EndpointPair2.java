package app.core;

/**
 * Two buttons in one row, each with its label and command code.
 */
public class EndpointPair2 implements LayoutItem {

    private final ValidationException2 first;
    private final int firstSize;
    private final ValidationException2 second;
    private final int secondSize;

    public EndpointPair2(ValidationException2 first, int firstSize, ValidationException2 second, int secondSize) {
        this.first = first;
        this.firstSize = firstSize;
        this.second = second;
        this.secondSize = secondSize;
    }

    public ValidationException2 getFirst() {
        return first;
    }

    public int getFirstSize() {
        return firstSize;
    }

    public ValidationException2 getSecond() {
        return second;
    }

    public int getSecondSize() {
        return secondSize;
    }
}
