/*
 * Installs itself as the NotificationDispatcher singleton and holds an Android Context; each
 * dispatch starts a new DispatchThread with a fresh RetryingCallback.
 */
package app.core;

import android.content.Context;

public class ContextHolder extends NotificationDispatcher {

    int timeoutMillis = 500;
    final Context context;

    /**
     * Replaces whatever dispatcher instance was installed before.
     */
    public static void install(final Context ctx) {
        NotificationDispatcher.instance = new ContextHolder(ctx);
    }

    public ContextHolder(final Context ctx) {
        this.context = ctx;
    }

    @Override public void dispatch() {
        final RetryingCallback callback = new RetryingCallback(this);
        new DispatchThread(this, callback).start();
    }

}
