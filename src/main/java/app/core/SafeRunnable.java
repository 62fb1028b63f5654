package app.core;

import android.util.Log;

/**
 * Runs a task and logs what it throws, so one failing task doesn't end the executor's thread.
 */
final class SafeRunnable implements Runnable {

    private final Runnable task;

    SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            Log.e(SafeRunnable.class.getSimpleName(), "task failed", e);
        }
    }
}
