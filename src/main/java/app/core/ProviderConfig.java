/*
 * AutoValue value type holding a context, two TimeSource values and a name; create forwards them
 * to the generated constructor in the order primary, name, secondary, context.
 */
package app.core;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProviderConfig {
    public static ProviderConfig create(Context context, TimeSource primary, TimeSource secondary, String name) {
        return new AutoValue_ProviderConfig(primary, name, secondary, context);
    }

    public abstract TimeSource getPrimary();
    public abstract String getName();
    public abstract TimeSource getSecondary();
    public abstract Context getContext();
}
