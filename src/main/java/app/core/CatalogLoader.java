package app.core;

/**
 * Holds the configuration document that AssetSource.load() parsed, for the whole process.
 * session() and activeBundle() are the same SessionState; callers use its sections under several
 * names (see SessionState).
 */
public class CatalogLoader {

    private static final CatalogLoader INSTANCE = new CatalogLoader();

    private static SessionState session;

    static void setSession(SessionState parsed) {
        session = parsed;
    }

    public static CatalogLoader getInstance() {
        return INSTANCE;
    }

    public static SessionState session() {
        return session;
    }

    public static SessionState activeBundle() {
        return session;
    }
}
