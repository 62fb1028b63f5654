package app.core;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends one GET with params as query parameters. The outcome is only logged, never returned or
 * rethrown.
 */
public final class HttpGetThread extends Thread {

    private final Map params;

    HttpGetThread(Sender sender, Map params) {
        super();
        this.params = params;
    }

    @Override
    public final void run() {
        new ConnectionSetup();

        Uri.Builder builder;
        String base = Strings.get(1004);
        builder = Uri.parse(base).buildUpon();

        Map query = this.params;
        // This loop runs outside the try, so a non-String key or value ends the thread with an
        // uncaught ClassCastException.
        Iterator keys = query.keySet().iterator();
        String key, value;
        while(true) {
            if (!keys.hasNext()) {
                break;
            }

            key = (String)keys.next();
            value = (String)query.get(key);
            builder.appendQueryParameter(key, value);
        }

        String url = builder.build().toString();
        String tag = Strings.get(1003);
        String nl = Strings.get(1002);
        
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            try {
                // getResponseCode sends the request. Statuses outside 200 to 299 are logged as a
                // warning and otherwise ignored.
                int responseCode = connection.getResponseCode();
                if (responseCode < 200 || responseCode >= 300) {
                    int len = String.valueOf(url).length();
                    // The capacity only presizes the builder; a wrong estimate just causes growth.
                    StringBuilder text = new StringBuilder(len + 65);
                    String prefix = Strings.get(1005);
                    text = text.append(prefix);
                    text.append(responseCode);
                    String middle = Strings.get(1006);
                    text.append(middle).append(url);
                    String line = text.toString();
                    Log.w(tag, line);
                }
            }
            finally {
                // Disconnects after both a normal response and an exception.
                connection.disconnect();
            }
        } catch (IndexOutOfBoundsException err) {
            String errMessage = err.getMessage();
            int len = String.valueOf(url).length() + 32 + String.valueOf(errMessage).length();
            StringBuilder text = new StringBuilder(len);

            text = text.append(Strings.get(1008));
            text.append(url);
            text.append(nl);
            text.append(errMessage);

            String line = text.toString();
            Log.w(tag, line, (Throwable)err);
        }
        catch (IOException | RuntimeException ioe) {
            String errMessage = ioe.getMessage();

            int len = String.valueOf(url).length() + 27 + String.valueOf(errMessage).length();
            StringBuilder text = new StringBuilder(len);
            text = text.append(Strings.get(1007));
            text.append(url);
            text.append(nl);
            text.append(errMessage);
            String line = text.toString();
            Log.w(tag, line, (Throwable)ioe);
        }
    }
}
