package app.core;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread through the shared TaskExecutor.
 */
final class BackgroundExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        TaskExecutor.getInstance().postToMainThread(command);
    }
}
