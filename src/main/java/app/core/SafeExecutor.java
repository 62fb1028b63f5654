package app.core;

import java.util.concurrent.Executor;

/**
 * Wrapper class to apply SafeRunnable task encapsulation before execution.
 */
public class SafeExecutor implements Executor {
    private final Executor delegate;

    /**
     * Package-private, so only this package can wrap an executor.
     */
    SafeExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        // Every task is wrapped before it reaches the delegate.
        delegate.execute(new SafeRunnable(runnable));
    }
}
