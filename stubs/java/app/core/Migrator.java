package app.core;

/**
 * Stand-in for the app's Migrator, which is not in the sources and whose work no file shows
 * (AppRuntime.onCreate only calls run()). The stored records are loaded and carried over from
 * older keys by SyncManager.synchronize, which the session check runs once an activity exists
 * (its key needs the device fingerprint, which needs the activity); this migrates nothing.
 */
public class Migrator {

    public static void run() {
    }
}
