package app.core;

/**
 * Captures owner, request and index. The value is computed on every get() call, not at creation
 * time.
 */
public final class DeferredValue
        implements ValueSupplier
{
    private final EventUploader owner;
    private final UploadContext request;
    private final int index;

    private DeferredValue(EventUploader owner, UploadContext request, int index)
    {
        this.owner = owner;
        this.request = request;
        this.index = index;
    }

    public static ValueSupplier create(EventUploader owner, UploadContext request, int index)
    {
        return new DeferredValue(owner, request, index);
    }

    @Override
    public Object get()
    {
        return EventUploader.access$2300(owner, request, index);
    }
}
