/*
 * Installs itself as the SyncManager singleton and forwards storage operations to a SecureStore
 * tied to the Android Context. writeValue opens the store into the store field, and it has to
 * succeed before deleteEntry, writeBytes, commitKey, writeText or readAll, which all use that
 * field. Each CryptoException2 caught from the store becomes an ActivationException whose message
 * comes from CipherOps.describeErrorCode.
 */
package app.core;

import android.content.Context;

import java.util.Hashtable;

public final class KeyStoreBackend extends SyncManager {

    /**
     * Null until writeValue succeeds; each later writeValue call replaces it.
     */
    private SecureStore store;
    private final Context context;

    private KeyStoreBackend(final Context context) {
        this.context = context;
    }

    /**
     * Replaces whatever SyncManager instance was installed before.
     */
    public static void install(final Context context) {
        SyncManager.instance = new KeyStoreBackend(context);
    }

    @Override
    public void deleteEntry(final String key) throws ActivationException {
        try {
            // The unreachable throw lets the try block throw the checked CryptoException2, which
            // Java requires before the catch below will compile.
            if (false) {
                throw (CryptoException2) null;
            }
            this.store.remove(key);
        } catch (final CryptoException2 e) {
            throw new ActivationException(CipherOps.describeErrorCode(e.getErrorCode()));
        }
    }

    @Override
    public void clearKey(final String prefix) throws ActivationException {
        try {
            // Uses only the prefix and context, so it works even before writeValue has opened a
            // store.
            SecureStore.deleteStorage(prefix, this.context);
        } catch (final CryptoException2 e) {
            throw new ActivationException(CipherOps.describeErrorCode(e.getErrorCode()));
        }
    }

    @Override
    public void writeValue(final String prefix, final String mode)
            throws ActivationException, CryptoException2 {
        try {
            // The same flag value, 256 | 64 = 320, is passed to createKey in commitKey.
            this.store = SecureStore.open(prefix, mode, 256 | 64, this.context);
        } catch (CryptoException2 e) {
            // If opening fails, the storage for prefix is deleted and the open is tried once more,
            // so existing data under that prefix is lost on this path. A CryptoException2 from
            // deleteStorage itself is not caught here and leaves through the throws clause.
            SecureStore.deleteStorage(prefix, this.context);
            try {
                this.store = SecureStore.open(prefix, mode, 256 | 64, this.context);
            } catch (CryptoException2 e2) {
                throw new ActivationException(CipherOps.describeErrorCode(e2.getErrorCode()));
            }
        }
    }

    @Override
    public void writeBytes(final String key, final byte[] value) throws ActivationException {
        try {
            if (false) {
                throw (CryptoException2) null;
            }
            this.store.putBytes(key, value);
        } catch (final CryptoException2 e) {
            throw new ActivationException(CipherOps.describeErrorCode(e.getErrorCode()));
        }
    }

    @Override
    public void commitKey(final String key) throws ActivationException {
        try {
            this.store.createKey(key, 256 | 64, this.context);
        } catch (final CryptoException2 e) {
            throw new ActivationException(CipherOps.describeErrorCode(e.getErrorCode()));
        }
    }

    @Override
    public void writeText(final String prefix, final String mode)
            throws ActivationException {
        try {
            if (false) {
                throw (CryptoException2) null;
            }
            this.store.put(prefix, mode);
        } catch (final CryptoException2 e) {
            throw new ActivationException(CipherOps.describeErrorCode(e.getErrorCode()));
        }
    }

    @Override
    public Hashtable readAll() throws ActivationException {
        try {
            // Copies the store's map into a new Hashtable; Hashtable rejects null keys and values,
            // so a null entry in the source map throws NullPointerException.
            return new Hashtable(this.store.getAll());
        } catch (final CryptoException2 e) {
            throw new ActivationException(CipherOps.describeErrorCode(e.getErrorCode()));
        }
    }

    @Override
    public String currentKeySuffix() throws ActivationException {
        // Does not use the store; the result comes from two fixed Strings entries passed to
        // HexOperations.
        return HexOperations.hexOperation(Strings.get(4261), Strings.get(4262));
    }

}
