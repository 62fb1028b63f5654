/*
 * Thread factory that names each thread by formatting a string-table pattern with a counter. The
 * counter starts at 0 and is atomic, so threads created at the same time still get distinct
 * numbers.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    NamedThreadFactory(TaskExecutor servant) {
        owner = servant;
        threadCount = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // getAndIncrement gives 0 to the first thread, 1 to the next, and so on.
        thread.setName(String.format(Strings.get(1684), threadCount.getAndIncrement()));
        return thread;
    }

    final TaskExecutor owner;
    private final AtomicInteger threadCount;
}
