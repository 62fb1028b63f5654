package app.core;

import java.util.Hashtable;

/**
 * The legacy reply format (a content type with the legacy marker, see HttpTransport): one
 * name=value pair a line. Unlike the flat key/value reply of RemoteCall, every name is kept as
 * the server sent it, so the flows read their response keys directly.
 */
public class LegacyParser {

    public static Hashtable<String, Object> parse(String body) {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        String[] lines = body.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            int separator = lines[i].indexOf('=');
            // A line without a separator or without a name is dropped, as in the flat format.
            if (separator > 0) {
                params.put(lines[i].substring(0, separator).trim(), lines[i].substring(separator + 1).trim());
            }
        }
        return params;
    }
}
