/*
 * Broadcast receiver that hands each received Context and Intent to the native method a.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        a(context, intent);
    }

    private native void a(Context context, Intent intent);

}
