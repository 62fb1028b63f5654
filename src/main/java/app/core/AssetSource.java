package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Where the configuration document comes from. load() parses it and hands it to CatalogLoader;
 * the static look-ups read values of the loaded document by key.
 */
public abstract class AssetSource implements Serializable {

    private static final long serialVersionUID = 0L;

    static AssetSource instance;

    public static AssetSource getInstance() {
        return instance;
    }

    /** Opens the configuration document. */
    public abstract InputStream openStream() throws ActivationException;

    /** Parses the configuration document and makes it the active one. */
    public void load() throws ActivationException {
        InputStream in = openStream();
        try {
            CatalogLoader.setSession(ConfigParser.parse(in));
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // The document has been read; a failure to close changes nothing.
            }
        }
    }

    /** The value under key in the loaded document's values (such as the splash image's name). */
    public static String load(String key) {
        ActivationResult value = CatalogLoader.session().getConnectionSettings().getText(key);
        return value == null ? null : value.getValue();
    }

    /** The value under key in the loaded document's values (such as the splash colour). */
    public static String readAsset(String key) {
        return load(key);
    }
}
