/*
 * Builds plain and scheduled executors from a ThreadFactory and integer settings whose meaning
 * each implementation decides.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorProvider {

    ExecutorService createExecutor(ThreadFactory tf, int i);

    ScheduledExecutorService createScheduledExecutor(int i, ThreadFactory threadFactory, final int threadCount);

}
