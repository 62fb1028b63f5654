package app.core;

/**
 * The background refresh started with the app. RefreshTask runs refresh() off the main thread:
 * the push registration is sent again when notifications are on and the tokens are ready
 * (NotificationDispatcher.reset). BackgroundTask2 runs it for a given trigger reason.
 */
public class RefreshController {

    private static RefreshController instance;

    public static void start() {
        instance = new RefreshController();
        new RefreshTask(instance).execute();
    }

    void refresh() {
        NotificationDispatcher.reset();
    }

    void refresh(int triggerReason) {
        refresh();
    }
}
