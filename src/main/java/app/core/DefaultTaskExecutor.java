package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work goes to a small pool of named threads; main-thread work to the main looper.
 */
public class DefaultTaskExecutor extends AbstractTaskExecutor {

    private final ExecutorService pool = Executors.newFixedThreadPool(2, new NamedThreadFactory(null));

    private volatile Handler mainHandler;

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
