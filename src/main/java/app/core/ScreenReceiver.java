package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the two screen broadcasts MainActivity registers for; either one ends or resets the
 * session, as leaving the app does.
 */
public class ScreenReceiver extends BroadcastReceiver {

    final MainActivity activity;

    ScreenReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.awaitAndReset();
    }
}
