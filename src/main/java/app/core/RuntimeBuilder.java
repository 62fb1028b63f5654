/*
 * Builds a RuntimeHolder, with setContext returning the builder so calls can be chained before
 * build.
 */
package app.core;

import android.content.Context;

public interface RuntimeBuilder {
    RuntimeBuilder setContext(Context context);

    RuntimeHolder build();
}
