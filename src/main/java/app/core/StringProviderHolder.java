/*
 * Creates one StringProvider when this class is initialised and shares it through INSTANCE.
 */
package app.core;

public final class StringProviderHolder {
    static final StringProvider INSTANCE = new StringProvider();
}
