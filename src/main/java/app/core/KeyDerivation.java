/*
 * A subclass sets the static instance. getKey derives a key once from a shared secret and the
 * subclass's password and iteration count, then caches it.
 */
package app.core;

public abstract class KeyDerivation {
    protected static KeyDerivation instance;
    private String derivedKey;

    public abstract int getIterations();

    public abstract String getPassword() throws ActivationException;

    /**
     * Throws IllegalStateException until some subclass assigns instance.
     */
    public static KeyDerivation getInstance() {
        KeyDerivation keyDerivation = instance;
        if (keyDerivation != null) {
            return keyDerivation;
        }
        throw new IllegalStateException(Strings.lookup(1861));
    }

    public String getKey() throws ActivationException {
        if (this.derivedKey == null) {
            computeKey();
        }
        return this.derivedKey;
    }

    public void computeKey() throws ActivationException {
        // Feeds the secret's and password's default-charset bytes, getIterations() and 32 to
        // pbkdf2Derive, then stores the encoded result. Calling it again recomputes the cached
        // key.
        this.derivedKey = CryptoUtil.encode(KdfHelper.pbkdf2Derive(CipherService.getSecret().getValue().getBytes(), getPassword().getBytes(), getIterations(), 32));
    }
}
