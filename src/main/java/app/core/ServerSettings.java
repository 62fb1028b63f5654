package app.core;

/**
 * The server side of the configuration as RemoteCall and the activation steps read it: the
 * endpoint (the connection value without a key), the texts of server errors (the document's
 * root texts), the field names a flat reply may use, and the key options. The document sets
 * no field names, seed or key option yet; the defaults stand.
 */
public class ServerSettings {
    private String typeA;
    private String typeB;
    private String typeC;
    private String typeD;
    private String seedHex;
    private boolean alternateKey;

    public String getEndpoint() {
        for (ActivationResult value : CatalogLoader.activeBundle().getConnectionSettings()) {
            if (value.getKey() == null) {
                return value.getValue();
            }
        }
        return null;
    }

    /** The language of the texts the app shows: the document names none, so the device's. */
    public java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    /** The document gives no channel for core messages (MessageSender), so they are queued. */
    public boolean isConnected() {
        return false;
    }

    /** A server key given by the document instead of a stored token: the document gives none. */
    public String getServerKey() {
        return null;
    }

    /** The next challenge given by the document: none. */
    public String getNextChallenge() {
        return null;
    }

    public Keyed getError(String key) {
        return CatalogLoader.activeBundle().getDetailed().getError(key);
    }

    public String getSeedHex() {
        return seedHex;
    }

    /** The registry of reply field names (this object). */
    public ServerSettings getNames() {
        return this;
    }

    public String getTypeA() {
        return typeA;
    }

    public String getTypeB() {
        return typeB;
    }

    public String getTypeC() {
        return typeC;
    }

    public String getTypeD() {
        return typeD;
    }

    public boolean useAlternateKey() {
        return alternateKey;
    }
}
