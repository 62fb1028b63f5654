package app.core;

/**
 * The worker thread of a BackgroundTask: runs perform(), then, unless the task was cancelled
 * meanwhile, verify() (the step's continuation, which shows its pages through the view). Any
 * failure goes to onFailure; finish() and the removal from the task list always follow.
 */
public class TaskThread extends Thread {
    private final BackgroundTask task;
    private final BackgroundTask listener;

    public TaskThread(BackgroundTask task, BackgroundTask listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            task.perform();
            if (!task.isCancelled()) {
                task.verify();
                listener.onComplete();
            }
        } catch (Throwable t) {
            if (!task.isCancelled()) {
                listener.onFailure(t);
            }
        } finally {
            listener.finish();
            BackgroundTask.unregister(task);
        }
    }
}
