package app.core;

/**
 * Thread used to dispatch events
 */
public class DispatchThread extends Thread {

    final ContextHolder request;
    final Callback listener;

    DispatchThread(ContextHolder request, Callback listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * When fired, the event is dispatched to its listener.
     */
    @Override
    public void run() {
        // When the thread is started, the listener is called on this thread, not on the caller's.
        EventDispatcher.dispatch(request.context, listener);
    }
}
