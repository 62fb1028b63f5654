/*
 * Builder for an EventBatchImpl. Events are required and are rejected as null at setEvents; the
 * payload is optional and may stay null. build throws IllegalStateException naming every required
 * property that was never set.
 */
package app.core;

import java.util.Objects;

public final class EventBatchBuilder extends EventBuilder {
    private Iterable<Result> events;
    private byte[] payload;

    @Override // app.core.EventBuilder
    public EventBuilder setEvents(Iterable<Result> events) {
        Objects.requireNonNull(events, "Null events");
        this.events = events;
        return this;
    }

    @Override // app.core.EventBuilder
    public EventBuilder setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    @Override // app.core.EventBuilder
    public EventBatch build() {
        // Collects the names of unset required properties; since events is the only one, the text
        // is either empty or " events".
        String missing;
        if (this.events == null) {
            missing = "" + " events";
        } else {
            missing = "";
        }
        if (missing.isEmpty()) {
            return new EventBatchImpl(this.events, this.payload);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
