/*
 * Thread that starts itself on construction and waits up to timeoutMs on a latch with a count of
 * one. If the latch is not released in time, or the wait is interrupted, the target's onTimeout
 * runs and timedOut becomes true. The target is held weakly, so a target that has been collected
 * gets no callback and timedOut stays false.
 */
package app.core;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {

    private WeakReference<TimeoutTarget> targetRef;
    private long timeoutMs;
    CountDownLatch latch;
    boolean timedOut;


    public TimeoutWatchdog(TimeoutTarget target, long timeoutMs) {
        this.targetRef = new WeakReference<TimeoutTarget>(target);
        this.timeoutMs = timeoutMs;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        start();
    }


    private final void expire() {
        TimeoutTarget store = this.targetRef.get();
        if (store != null) {
            store.onTimeout();
            this.timedOut = true;
        }
    }

    @Override
    public final void run() {
        try {

            if(!this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                this.expire();
            }
        } catch (InterruptedException e) {
            this.expire();
        }

    }
}
