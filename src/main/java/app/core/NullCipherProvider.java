package app.core;

/**
 * Supplies a CipherProvider backed by NullCipher that always reports itself as unsupported.
 */
public final class NullCipherProvider extends CipherProvider {
    public NullCipherProvider() {
        super(new NullCipher());
    }

    @Override
    public final boolean isSupported() {
        return false;
    }
}
