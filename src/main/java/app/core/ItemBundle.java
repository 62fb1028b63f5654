/*
 * AutoValue value type holding a list of BatchRequest items, plus a factory for a Firebase encoder
 * configured with BatchEncoderConfig.CONFIG.
 */
package app.core;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ItemBundle {

    public abstract List<BatchRequest> getItems();

    public static ItemBundle create(final List<BatchRequest> items) {
        return new AutoValue_ItemBundle(items);
    }

    /**
     * Builds a new encoder on each call.
     */
    public static com.google.firebase.encoders.a newEncoder() {
        return new com.google.firebase.encoders.h.d_2().g(BatchEncoderConfig.CONFIG).h(true).f();
    }

}
