package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes executor services from a thread factory.
 */
public interface ExecutorFactory2 {

    ExecutorService newExecutor(int threadCount, ThreadFactory threadFactory, int maxThreads);

    ExecutorService newExecutor(ThreadFactory threadFactory, int maxThreads);
}
