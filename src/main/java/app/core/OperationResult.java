/*
 * Immutable AutoValue pairing a status with a long value. Only success carries a real value; both
 * error factories store -1 so callers must check the status first.
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class OperationResult {
    public abstract Status getStatus();

    public abstract long getValue();

    public static OperationResult success(long value) {
        return new AutoValue_OperationResult(Status.OK, value);
    }

    public static OperationResult fatalError() {
        return new AutoValue_OperationResult(Status.FATAL_ERROR, -1);
    }

    public static OperationResult transientError() {
        return new AutoValue_OperationResult(Status.TRANSIENT_ERROR, -1);
    }

    public enum Status {
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR
    }
}
