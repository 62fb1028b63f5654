package app.core;

import java.io.InputStream;

public class AssetStreamSource extends AssetSource {

    private static final long serialVersionUID = 0L;

    static {
        Resources2.register(AssetStreamSource.class, 19);
    }

    /**
     * Replaces the shared AssetSource instance, so later lookups open streams through this class.
     */
    public static void install() {
        AssetSource.instance = new AssetStreamSource();
    }

    @Override
    public InputStream openStream() throws ActivationException {
        // Any failure is wrapped in ActivationException with the original exception kept as its
        // cause.
        try {
            return AppRuntime.getAssets2().open(Resources2.getString(1855));
        } catch (Exception e) {
            throw new ActivationException(Resources2.getString(1856), e);
        }
    }
}
