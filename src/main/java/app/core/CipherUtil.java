package app.core;

import android.content.Context;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The crypto of the legacy EncryptedStore file: the file itself is an androidx EncryptedFile under
 * the master key; its content is AES-GCM (12-byte IV first) under a key derived from the store
 * secret; each entry is AES-GCM under an AndroidKeyStore key.
 */
public class CipherUtil {

    private static final int IV_LENGTH = 12;

    public static byte[] readEncrypted(File file, Context context, MasterKey masterKey)
            throws IOException, GeneralSecurityException {
        EncryptedFile encryptedFile = new EncryptedFile.Builder(context, file, masterKey,
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build();
        try (InputStream in = encryptedFile.openFileInput()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    public static SecretKey deriveKey(String secret) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes());
        return new SecretKeySpec(digest, "AES");
    }

    public static byte[] decrypt(byte[] data, SecretKey key) throws GeneralSecurityException {
        return gcmDecrypt(key, Arrays.copyOf(data, IV_LENGTH),
                Arrays.copyOfRange(data, IV_LENGTH, data.length));
    }

    public static byte[] decryptEntry(byte[] data, byte[] iv, String alias)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return gcmDecrypt(keyStore.getKey(alias, null), iv, data);
    }

    private static byte[] gcmDecrypt(Key key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return cipher.doFinal(data);
    }

    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }
}
