/*
 * Builds a single-thread executor service and returns it wrapped in SafeExecutor, so the
 * underlying service runs tasks on one thread.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorFactory
{
    static Executor createExecutor()
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        return new SafeExecutor(executor);
    }
}
