package app.core;

/**
 * What a {@link TimeoutWatchdog} calls once its time runs out.
 */
public interface TimeoutTarget {

    void onTimeout();
}
