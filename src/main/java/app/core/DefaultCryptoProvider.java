package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * The default ExecutorProvider: plain JDK executors, which callers must not reconfigure.
 */
final class DefaultCryptoProvider implements ExecutorProvider {

    @Override
    public ExecutorService createExecutor(ThreadFactory tf, int i) {
        return Executors.unconfigurableExecutorService(Executors.newCachedThreadPool(tf));
    }

    @Override
    public ScheduledExecutorService createScheduledExecutor(int i, ThreadFactory threadFactory, int threadCount) {
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(threadCount, threadFactory));
    }
}
