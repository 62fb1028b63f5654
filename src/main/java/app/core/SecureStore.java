package app.core;

import android.content.Context;
import android.os.Build;

import crypto.payload.CipherPayload;

import java.util.HashMap;
import java.util.Map;

/**
 * Gateway for CRUD actions on secure storage
 */
public class SecureStore {

  public final SecureStore2 delegate;

  public SecureStore(String fileName, String filePassword, int iterations, Context ctx)
      throws CryptoException2 {
    // From API 23, an existing EncryptedStore file is opened in preference; otherwise the
    // SecureStore2 file is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && EncryptedStore.exists2(fileName, ctx)) {
      // The password and iteration count are passed again to open().
      delegate = new EncryptedStore(fileName, filePassword, ctx)
          .open(filePassword, iterations, ctx);
    } else {
      delegate = new SecureStore2(fileName, filePassword, iterations, ctx);
    }
  }

  /**
   * Factory method to get {@link SecureStore}
   * 
   * @param fileName
   *          name of the store
   * @param filePassword
   *          password to unlock the store
   * @param iterations
   *          number of iterations for filePassword
   * @param ctx
   *          {@link Context} for store
   * @return
   *         {@link SecureStore}
   * @throws CryptoException2
   */
  public static SecureStore open(String fileName, String filePassword, int iterations, Context ctx)
      throws CryptoException2 {
    return new SecureStore(fileName, filePassword, iterations, ctx);
  }

  /**
   * Delete store file(s). The files are determined by the current Android version.
   * 
   * @param fileName
   *          is the filename of the store
   * @throws CryptoException2
   */
  public static void deleteStorage(String fileName, Context ctx) throws CryptoException2 {
    // Before API 23 only the SecureStore2 file can exist, so it is deleted directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      try {
        EncryptedStore.deleteFile(fileName, ctx);
      } catch (CryptoException2 e) {
        // on code -4304 fall back to deleting the SecureStore2 file
        if (e.getCode() == -4304) {
          SecureStore2.deleteStoredFile(fileName, ctx);
        } else {
          throw e;
        }
      }
    } else {
      SecureStore2.deleteStoredFile(fileName, ctx);
    }
  }

  /**
   * Fetch the clear text value mapped to the given key in the secure storage
   *
   * @param key
   *          key mapped to the desired value
   * @return clear text value mapped to given {@code key}
   */
  public String get(String key) {
    try {
      SecureStore2 store = this.delegate;
      try {
        SecureStore2.validateKey(key);
        // A key held as bytes is rejected with -4315 rather than being read back as a string.
        if (store.byteEntries.containsKey(key)) {
          throw new CryptoException2(-4315);
        }
        // A key in neither map gives -4311.
        if (!store.stringEntries.containsKey(key)) {
          throw new CryptoException2(-4311);
        }
        CipherPayload value = store.stringEntries.get(key);
        // Bytes are decoded with the platform default charset.
        return new String(store.readBytes(value));
      } catch (CryptoException2 e) {
        throw e;
      } catch (Exception e) {
        throw new CryptoException2(-4300, e);
      }
    } catch (Throwable thrown) {
      // sneakyThrow lets the checked exception leave a method that declares none.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetch all entries in the secure storage of this instance
   * 
   * @return all entries in the secure storage of this instance
   * @throws CryptoException2
   */
  public Map<String, Object> getAll() throws CryptoException2 {
    SecureStore2 store = this.delegate;
    try {
      HashMap<String, Object> map = new HashMap<>();
      // String entries come back as String and byte entries as byte[]; byte entries are written
      // second, so they win on a shared key.
      for (Map.Entry<String, CipherPayload> entry : store.stringEntries.entrySet()) {
        map.put(entry.getKey(), new String(store.readBytes(entry.getValue())));
      }
      for (Map.Entry<String, CipherPayload> entry : store.byteEntries.entrySet()) {
        map.put(entry.getKey(), store.readBytes(entry.getValue()));
      }
      return map;
    } catch (Exception e) {
      // Any failure while reading entries is reported as -4300 with the cause attached.
      throw new CryptoException2(-4300, e);
    }
  }

  public void createKey(String key, int iterations, Context ctx) throws CryptoException2 {

    delegate.writeStore(key, iterations, ctx);
  }

  /**
   * Store a plain text value mapped to the given key in the secure storage
   *
   * @param key
   *          key mapped to the desired value
   * @param value
   *          plain text value
   */
  public void put(String key, String value) {
    delegate.putString(key, value);
  }

  /**
   * Store a byte[] value mapped to the given key in the secure storage
   *
   * @param key
   *          key mapped to the desired value
   * @param value
   *          plain text value
   */
  public void putBytes(String key, byte[] value) {
    delegate.putBytes(key, value);
  }

  /**
   * Remove an entry from the secure storage: store entries that are no longer needed, to avoid
   * having to process them
   *
   * @param key
   *          key mapped to the desired value
   */
  public void remove(String key) {
    try {
      SecureStore2 store = this.delegate;
      try {
        SecureStore2.validateKey(key);
        // The string map is checked first; only a key absent from both maps raises -4311.
        if (store.stringEntries.containsKey(key)) {
          store.stringEntries.remove(key);
        } else {
          if (!store.byteEntries.containsKey(key)) {
            throw new CryptoException2(-4311);
          }
          store.byteEntries.remove(key);
        }
      } catch (CryptoException2 e) {
        throw e;
      } catch (Exception e) {
        throw new CryptoException2(-4300, e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked, so the original throwable leaves as it is; the return type lets
    // callers write "throw".
    throw (T) thrown;
  }
}
