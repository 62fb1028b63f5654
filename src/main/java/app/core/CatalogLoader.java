package app.core;

import java.util.ArrayList;
import java.util.List;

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

    /** The loader, for applying and checking the active document. */
    public static CatalogLoader updates() {
        return INSTANCE;
    }

    /** Loads the configuration document when none is active yet. */
    public void apply() throws ActivationException {
        if (session == null) {
            AssetSource.getInstance().load();
        }
    }

    /** Makes sure a configuration document is active. */
    public void check() throws ActivationException {
        apply();
    }

    /**
     * The other configuration documents (languages) that can be chosen, as {id, name, label}:
     * the shipped configuration is one document, so there are none.
     */
    public List<String[]> getEntries() {
        return new ArrayList<String[]>();
    }

    public List<String[]> getOptions() {
        return getEntries();
    }

    /** Whether the active document switches debug mode on. */
    public boolean hasOverride() {
        return session.getLogState().getOptions().isDebugEnabled();
    }
}
