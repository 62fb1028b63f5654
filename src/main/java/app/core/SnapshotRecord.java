/*
 * Immutable value of a counter, owner and details; AutoValue generates the subclass, with equals,
 * hashCode and toString over these three.
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SnapshotRecord {
    public abstract long getCounter();
    public abstract TransportContext getOwner();
    public abstract Result getDetails();

    public static SnapshotRecord create(long counter, TransportContext owner, Result details) {
        return new AutoValue_SnapshotRecord(counter, owner, details);
    }
}
