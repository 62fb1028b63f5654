package app.core;

import java.util.concurrent.Executor;

public class AsyncDispatcher {
    private final Executor executor;

    final ContextStore source;

    final Listener listener;

    final SectionGuard sink;

    AsyncDispatcher(Executor executor, ContextStore source, Listener listener,
            SectionGuard sink) {
        this.executor = executor;
        this.source = source;
        this.listener = listener;
        this.sink = sink;
    }

    public void scheduleDispatch() {
        // Loading and scheduling both run on the executor inside sink.runGuarded, so this returns
        // immediately. Each loaded context is scheduled with argument 1.
        this.executor.execute(() -> this.sink.runGuarded(() -> {
            for (DispatchContext context : this.source.loadContexts()) {
                this.listener.schedule(context, 1);
            }
            return null;
        }));
    }
}
