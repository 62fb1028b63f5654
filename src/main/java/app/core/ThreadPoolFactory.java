/*
 * Creates fixed-size thread pools that use an unbounded queue and let every idle thread, core
 * threads included, exit after 60 seconds. Each pool is returned inside an unconfigurable wrapper,
 * so callers cannot cast it back to resize or reconfigure it.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolFactory implements ExecutorFactory2 {

        ThreadPoolFactory() {
        }

        @Override public final ExecutorService newExecutor(final int threadCount, final ThreadFactory threadFactory, final int maxThreads) {
            // Core and maximum size are both threadCount, so once that many threads are busy,
            // extra tasks wait in the unbounded queue instead of adding threads.
            final ExecutorService executorService = new ThreadPoolExecutor(threadCount, // coreThreadPoolSize
                threadCount, // maximumThreadPoolSize
                60L, // keepAliveTime
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), // workQueue
                threadFactory);
            ((ThreadPoolExecutor) executorService).allowCoreThreadTimeOut(true);
            return Executors.unconfigurableExecutorService(executorService);
        }

        @Override public final ExecutorService newExecutor(final ThreadFactory threadFactory, final int maxThreads) {
            // Delegates with a pool of exactly one thread, whatever maxThreads is passed.
            return newExecutor(1, threadFactory, 9);
        }
    }
