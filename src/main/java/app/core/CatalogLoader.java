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

    /** The id of the document apply() made active. */
    private static String active;

    /**
     * Loads the configuration document when none is active yet, or the one the stored title names (a catalog
     * entry's id; the app ships one, AssetSource's) when it isn't the active one.
     */
    public void apply() throws ActivationException {
        String chosen = SyncManager.getInstance().getRecordSet().getTitle();
        if (session == null || chosen != null && !chosen.equals(active)) {
            AssetSource.getInstance().load();
            active = chosen;
        }
    }

    /** Makes sure a configuration document is active. */
    public void check() throws ActivationException {
        apply();
    }

    /**
     * The configuration documents (languages) that can be chosen, as {id, name, label}: the app ships one, the
     * asset AssetStreamSource opens (its name is the id). Its name and label are the licence section's, or else
     * that section's title (the one title the document gives).
     */
    public List<String[]> getEntries() {
        List<String[]> entries = new ArrayList<String[]>();
        LicenseInfo named = session.getLicense();
        String title = named.getTitle();
        entries.add(new String[] {Resources2.getString(1855), named.getName() != null ? named.getName() : title,
                named.getLabel() != null ? named.getLabel() : title});
        return entries;
    }

    public List<String[]> getOptions() {
        return getEntries();
    }

    /** Whether the active document switches debug mode on. */
    public boolean hasOverride() {
        return session.getLogState().getOptions().isDebugEnabled();
    }
}
