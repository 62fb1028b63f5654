package app.core;

/**
 * The keys of a two-step activation session: the key the server data is decrypted with, and the
 * session values kept (encrypted server nonce, client initial vector).
 */
public class SessionKeys {

    private final byte[] key;
    private final String encryptedNonce;
    private final String initialVector;

    public SessionKeys(byte[] key, String encryptedNonce, String initialVector) {
        this.key = key;
        this.encryptedNonce = encryptedNonce;
        this.initialVector = initialVector;
    }

    public byte[] getKey() {
        return key;
    }

    public String getEncryptedNonce() {
        return encryptedNonce;
    }

    public String getInitialVector() {
        return initialVector;
    }
}
