/*
 * Process-wide singleton that forwards execute, postToMainThread and isMainThread to a delegate,
 * which the constructor sets to a new DefaultTaskExecutor.
 */
package app.core;

import java.util.concurrent.Executor;

public class TaskExecutor extends AbstractTaskExecutor {

    private volatile static TaskExecutor instance;
    private AbstractTaskExecutor delegate;
    private static final Executor ioExecutor = new TaskExecutor2();
    private static final Executor backgroundExecutor = new BackgroundExecutor();
    private AbstractTaskExecutor defaultExecutor = new DefaultTaskExecutor();

    private TaskExecutor() {
        delegate = defaultExecutor;
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two racing first callers from building two instances.
     */
    public static TaskExecutor getInstance() {
        if (instance != null)
            return instance;

        synchronized (TaskExecutor.class) {
            if (instance == null)
                instance = new TaskExecutor();
        }

        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        delegate.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
