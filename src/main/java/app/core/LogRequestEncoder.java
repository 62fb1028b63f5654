/*
 * Firebase encoder that writes an ItemBundle as one field named logRequest holding its items. It
 * is a singleton: the constructor is private and INSTANCE is shared.
 */
package app.core;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LogRequestEncoder implements ObjectEncoder<ItemBundle> {

    @Override
    public void encode(ItemBundle value, ObjectEncoderContext ctx)
        throws IOException {
        // Only the items are written, so any other state of the bundle does not appear in the
        // output.
        ctx.add(LOG_REQUEST_DESCRIPTOR, value.getItems());
    }

    static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    private LogRequestEncoder() {}

    private static final FieldDescriptor LOG_REQUEST_DESCRIPTOR =
        FieldDescriptor.of("logRequest");
}
