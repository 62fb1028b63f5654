package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.security.crypto.MasterKey;

import crypto.payload.CipherPayload;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one named store as a map of still-encrypted entries, loaded from a file under the app's
 * files directory whose name combines a fixed prefix with the store name.
 */
public class EncryptedStore
{
    public final String name;
    public ConcurrentHashMap<String, crypto.payload.CipherPayload> entries;
    public final Placeholder2 serializer;

    public EncryptedStore(String name, String secretKey, Context context) throws CryptoException2
    {
        this(name, secretKey, context, new Placeholder2());
    }

    /**
     * Fails before touching the file system when context is null. A missing file yields an empty
     * store, not an error.
     */
    public EncryptedStore(String name, String secretKey, Context context, Placeholder2 serializer)
            throws CryptoException2
    {
        String inputValue = Resources2.a(1763);
        String methodName = Resources2.a(1764);
        this.serializer = serializer;
        if (context == null)
            throw new CryptoException2(-4306);

        byte[] storeBytes = null;
        byte[] decryptedData = null;

        try
        {
            String inputDescription = Resources2.a(1765) + name + Resources2.a(1766) + secretKey;
            this.name = name;

            ValidationUtil.requireValidName(name);

            // open and initialize file
            File configFile = new File(context.getFilesDir(), Resources2.a(1767) + name);
            // With no file, entries start as an empty map and the finally block still runs, so
            // CipherUtil.wipe is reached with null arrays here.
            if (!configFile.exists())
            {
                // create the instance with an empty content
                deserialize(null);
                return;
            }

            // a file exists => decrypt it
            storeBytes = decryptFile(context, configFile);

            // decrypt the content with the key computed from the secret
            decryptedData = CipherUtil.decrypt(storeBytes, CipherUtil.deriveKey(secretKey));
            // deserialize replaces entries only if decoding succeeds; on failure the exception
            // leaves the constructor and no store is returned.
            deserialize(decryptedData);
        }
        catch(CryptoException2 e)
        {
            // CryptoException2 is rethrown unchanged so its code survives; any other failure is
            // wrapped with code -4300.
            Log.e(methodName, inputValue);
            throw e;
        }
        catch (Exception e)
        {
            Log.e(methodName, inputValue, e);
            throw new CryptoException2(-4300, e);
        }
        finally
        {
            // Runs on every path, including failures part way through, so each buffer may still be
            // null at this point.
            CipherUtil.wipe(storeBytes);
            CipherUtil.wipe(decryptedData);
        }
    }

    /**
     * The name is validated before the context check, so an invalid name fails first even when
     * context is also null.
     */
    public static boolean exists2(String name, Context context) throws CryptoException2
    {
        ValidationUtil.requireValidName(name);
        if (context == null)
        {
            throw new CryptoException2(-4306);
        }

        File configFile = new File(context.getFilesDir(), Resources2.a(1771) + name);
        return configFile.exists();
    }

    public static void deleteFile(String name, Context context)
            throws CryptoException2
    {
        try
        {
            ValidationUtil.requireValidName(name);
            if (context == null)
            {
                throw new CryptoException2(-4306);
            }

            File configFile = new File(context.getFilesDir(), Resources2.a(1768) + name);

            // delete() also returns false for a file that does not exist, so deleting a missing
            // store throws; open checks exists2 first for this reason.
            if (!configFile.delete())
            {
                throw new CryptoException2(-4304);
            }
        }
        catch (CryptoException2 e)
        {
            Log.e(Resources2.a(1769), Resources2.a(1770));
            throw e;
        }
    }

    /**
     * Lint is suppressed because decryptFile requests StrongBox only in its API 28+ branch. On
     * other calls usingStrongBox is passed through as given.
     */
    @SuppressLint("NewApi")
    public final MasterKey createMasterKey(Context context, boolean usingStrongBox) throws CryptoException2
    {
        String inputValue = Resources2.a(1772) + name;
        String methodName = Resources2.a(1773) + inputValue;

        try
        {
            MasterKey.Builder builder = new MasterKey.Builder(context);
            return builder
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .setRequestStrongBoxBacked(usingStrongBox)
                .build();
        }
        catch (Exception e)
        {
            throw new CryptoException2(-4300, e);
        }
    }

    /**
     * Migrates this store into a new SecureStore2: all entries are decrypted first, then copied in
     * and written, and the old file is removed last. If any step fails, the old file is kept.
     */
    public SecureStore2 open(String secretKey, int configFlags, Context context) throws CryptoException2
    {
        String inputValue = Resources2.a(1774);
        String methodName = Resources2.a(1775);

        SecureStore2 s = new SecureStore2(name, secretKey, configFlags, context);
        Map<String, Object> decrypted;
        try
        {
            // decrypt all elements of instance
            decrypted = new HashMap<>();
            for(Map.Entry<String, CipherPayload> e : entries.entrySet())
            {
                String key = e.getKey();
                byte[] clear;
                // String entries are decoded as UTF-8; all others stay raw bytes. The flag passed
                // to decryptValue must match, or it throws -4315.
                if (e.getValue().isString())
                {
                    clear = decryptValue(key ,true);
                    decrypted.put(key, new String(clear, StandardCharsets.UTF_8));
                }
                else
                {
                    clear = decryptValue(key, false);
                    decrypted.put(key, clear);
                }
            }
        }
        catch(CryptoException2 e)
        {
            Log.e(methodName, inputValue);
            throw e;
        }
        catch(Exception e)
        {
            Log.e(methodName, inputValue, e);
            throw new CryptoException2(-4300, e);
        }

        // add decrypted elements to the new instance
        for(Map.Entry<String,Object> e : decrypted.entrySet())
        {
            // Only byte arrays and Strings are ever put into decrypted, so the else branch is
            // always a String.
            if (e.getValue() instanceof byte[])
            {
                s.putBytes(e.getKey(), (byte[]) e.getValue());
            }
            else
            {
                s.putString(e.getKey(), (String) e.getValue());
            }
        }

        decrypted.clear();
        // The old file is deleted only after this write returns without an exception, so the
        // stored data always exists in at least one place.
        s.writeStore(secretKey, configFlags, context);

        if(exists2(name,context))
        {
            deleteFile(name, context);
        }
        return s;
    }

    /**
     * A null input means "no content" and yields an empty map. Otherwise the bytes must hold a
     * serialized ConcurrentHashMap.
     */
    public final void deserialize(byte[] encodedData) throws CryptoException2
    {
        if (encodedData == null)
        {
            entries = new ConcurrentHashMap<>();
            return;
        }

        String inputValue = Resources2.a(1776) + encodedData.length + Resources2.a(1777);
        try
        {
            // decode data
            ByteArrayInputStream bis = new ByteArrayInputStream(encodedData);
            ConcurrentHashMap<String, CipherPayload> map;
            try (ObjectInputStream in = new ObjectInputStream(bis))
            {
                // The generic types are not checked at runtime; a value that is not a
                // CipherPayload fails only later, when it is used.
                map = (ConcurrentHashMap<String, CipherPayload>) in.readObject();
            }
            entries = map;
        }
        catch(Exception e)
        {
            // On any decode failure entries keeps its previous value.
            Log.e(Resources2.a(1778), Resources2.a(1779), e);
            throw new CryptoException2(-4305, e);
        }
    }

    public final byte[] decryptFile(Context context, File file)
            throws IOException, GeneralSecurityException, CryptoException2
    {
        // StrongBox requires API 28. Any failure with a StrongBox-backed key falls back to a key
        // without StrongBox, so the same file is retried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            try
            {
                return CipherUtil.readEncrypted(file, context, createMasterKey(context, true));
            }
            catch(Exception e)
            {
            }
        }
        return CipherUtil.readEncrypted(file, context, createMasterKey(context, false));
    }

    /**
     * Checks that the key exists and that its stored kind (string or bytes) matches expectString
     * before decrypting anything.
     */
    public final byte[] decryptValue(String key, boolean expectString)
            throws CryptoException2
    {
        String inputValue = Resources2.a(1780);
        String methodName = Resources2.a(1781);

        try
        {
            String keyDescription = Resources2.a(1782) + key;

            // check parameters are valid
            ValidationUtil.requireValidValue(key);

            CipherPayload encryptedValue = entries.get(key);
            if (encryptedValue == null)
            {
                throw new CryptoException2(-4311);
            }
            if (encryptedValue.isString() != expectString)
            {
                throw new CryptoException2(-4315);
            }

            // decrypt data
            byte[] encryptedData = encryptedValue.getData();
            byte[] decryptionIV = encryptedValue.getIv();
            // The alias is built from a fixed prefix plus the store name, so entries of different
            // stores use different aliases.
            String keyAlias = Resources2.a(1783) + name;
            return CipherUtil.decryptEntry(encryptedData, decryptionIV, keyAlias);
        }
        catch(CryptoException2 e)
        {
            Log.e(methodName, inputValue, e);
            throw e;
        }
        catch(Exception e)
        {
            Log.e(methodName, inputValue, e);
            throw new CryptoException2(-4300, e);
        }
    }
}
