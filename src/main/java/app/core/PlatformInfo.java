/*
 * Holder of one platform description set by a subclass through the protected static field.
 * getInstance throws IllegalStateException until that field is set.
 */
package app.core;

public abstract class PlatformInfo {

    public static PlatformInfo getInstance() {
        if (PlatformInfo.instance == null) {
            throw new IllegalStateException(Strings.get(2118));
        }
        return instance;
    }

    protected static PlatformInfo instance;

    public abstract String getName();
    public abstract int getVersion();
}
