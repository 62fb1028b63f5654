/*
 * Records a secondary throwable as suppressed under a primary one, keeping the pairs in its own
 * SuppressionMap.
 */
package app.core;

import java.util.Objects;

public final class ThrowableSuppressor extends ThrowableHandler {
    private final SuppressionMap suppressed = new SuppressionMap();

    @Override
    public final void addSuppressed(Throwable primary, Throwable secondary) {
        // The self-check runs before the null check. Passing null for both arguments therefore
        // raises IllegalArgumentException rather than NullPointerException.
        if (secondary == primary) {
            throw new IllegalArgumentException(Resources2.getString(3889), secondary);
        }
        Objects.requireNonNull(secondary, Resources2.getString(3888));
        this.suppressed.get(primary, true).add(secondary);
    }
}
