package app.core;

public final class StringProviderHolder {
    /**
     * Created once, on first use of this holder class, and shared by all callers.
     */
    static final StringProvider provider = new StringProvider();
}
