package app.core;

/**
 * Supplies a CipherProvider backed by a new DefaultCipher for each provider.
 */
public final class DefaultProvider extends CipherProvider {
    public DefaultProvider() {
        super(new DefaultCipher());
    }
}
