package app.core;

/**
 * Receives the new upload context together with its result and error callback.
 */
public interface ResultListener
{
    void onResult(UploadContext newState,
        Result recorder,
        ErrorCallback listener);
}
