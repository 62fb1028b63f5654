// Stand-in for the push vendor's client library, which can't be had. It does the client's two jobs for the app:
// it hands over this installation's push registration id (a random id kept in the app's preferences), and it
// turns push messages into status-bar notifications whose content intents open MainActivity, and tells those
// intents apart from other intents. A push intent is a VIEW intent on
//     dpmobesa://notification?data=<payload>&<name>=<value>...
// where <payload> is the server's notification data string and the other parameters are the message's extras.
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventDispatcher {

    static final String SCHEME = "dpmobesa";
    static final String HOST = "notification";
    static final String DATA = "data";
    /** Set on an intent delivered straight to the running app rather than through the status bar. */
    static final String EXTRA_INTERNAL = "push.internal";
    static final String CHANNEL = "push";
    static final String PREFS = "push.client";
    static final String KEY_ID = "registration.id";
    /** Error code of a failed registration. */
    static final int ERROR_REGISTRATION = -1;

    private static int nextNotificationId = 1;

    private EventDispatcher() {
    }

    /**
     * Registers this installation with the push service: hands the registration id to callback.onMessage, or a
     * CodedException to callback.onResult when there is nothing to register with.
     */
    public static void dispatch(Context context, Callback callback) {
        if (context == null) {
            callback.onResult(new CodedException(ERROR_REGISTRATION));
            return;
        }
        String id;
        synchronized (EventDispatcher.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_ID, null);
            if (id == null) {
                byte[] random = new byte[16];
                new SecureRandom().nextBytes(random);
                StringBuilder hex = new StringBuilder();
                for (byte b : random) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                id = hex.toString();
                prefs.edit().putString(KEY_ID, id).commit();
            }
        }
        callback.onMessage(id);
    }

    /**
     * Delivers a push message as a status-bar notification whose content intent opens MainActivity.
     */
    public static void deliver(Context context, String data, Map<String, String> params, String text) {
        Uri.Builder uri = new Uri.Builder().scheme(SCHEME).authority(HOST).appendQueryParameter(DATA, data);
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                uri.appendQueryParameter(p.getKey(), p.getValue());
            }
        }
        // Resolved to the app's activity through its filter for the scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int id;
        synchronized (EventDispatcher.class) {
            id = nextNotificationId++;
        }
        PendingIntent content = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentText(text)
                .setContentIntent(content)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }

    /** True for a push intent this client made. */
    public static boolean canHandle(Intent intent) throws CodedException {
        return isDeepLink(intent);
    }

    /** True for an intent that opens a push notification. */
    public static boolean isDeepLink(Intent intent) throws CodedException {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        Uri uri = intent.getData();
        return SCHEME.equals(uri.getScheme()) && HOST.equals(uri.getHost());
    }

    /** True for a push delivered straight to the running app, false for one tapped in the status bar. */
    public static boolean isInternal(Intent intent) throws CodedException {
        return intent.getBooleanExtra(EXTRA_INTERNAL, false);
    }

    /** The push message's data string, or null when it has none. */
    public static String getLinkPath(Intent intent) throws CodedException {
        return intent.getData().getQueryParameter(DATA);
    }

    /** The push message's extra parameters; a parameter without a value is an error. */
    public static Map<String, String> getParams(Intent intent) throws CodedException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String query = intent.getData().getEncodedQuery();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                throw new CodedException(ERROR_REGISTRATION - 1);
            }
            String name = Uri.decode(pair.substring(0, eq));
            if (!DATA.equals(name)) {
                params.put(name, Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }
}
