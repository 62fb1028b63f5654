/*
 * Holds one process-wide Delegate that starts as a DefaultDelegate built with null. volatile makes
 * each read see the latest write across threads.
 */
package app.core;

public final class InstanceHolder {
    private static final Delegate fallback = new DefaultDelegate(null);
    private static volatile Delegate current = fallback;

    public static Delegate getInstance() { return current; }
}
