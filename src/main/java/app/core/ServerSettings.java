package app.core;

/**
 * The server side of the configuration as RemoteCall and the activation steps read it: the
 * endpoint (the connection value without a key), the texts of server errors (the document's
 * root texts), the field names a flat reply may use, the key options and the root's token
 * templates. The document sets no field names, seed or key option yet; the defaults stand.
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

    /**
     * The token template the document's root gives (Base64), the session the pages read while no
     * token is chosen: the root attribute the parser keeps as SessionState's password.
     */
    public String getServerKey() {
        return CatalogLoader.activeBundle().getPassword();
    }

    /** The root's second template (Base64): the attribute the parser keeps as SessionState's challenge. */
    public String getNextChallenge() {
        return CatalogLoader.activeBundle().getChallenge();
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
