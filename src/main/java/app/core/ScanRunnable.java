package app.core;

public final class ScanRunnable implements Runnable {

    /**
     * Stateless, so a single shared instance serves every caller.
     */
    private static final ScanRunnable INSTANCE = new ScanRunnable();

    private ScanRunnable() {
    }

    /**
     * Every call returns the same object, so callers can compare it by identity.
     */
    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        ScanRunner.runScan();
    }
}
