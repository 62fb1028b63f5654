package app.core;

/**
 * Runs work off the main thread and posts work to it.
 */
public abstract class AbstractTaskExecutor {

    public abstract void execute(Runnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();
}
