package app.core;

import android.content.Context;

import crypto.payload.CipherPayload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The current secure store: one file in the app's files directory, named after the store, holding
 * the string and byte entries. The file is salt, IV and the AES-GCM encryption of the entries under
 * a key derived from the store password (PBKDF2, the given iteration count). A missing file is an
 * empty store; a file that the password does not open fails with -4305.
 */
public class SecureStore2 {

    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;

    public final String name;
    public Map<String, CipherPayload> stringEntries = new HashMap<>();
    public Map<String, CipherPayload> byteEntries = new HashMap<>();

    public SecureStore2(String name, String password, int iterations, Context context)
            throws CryptoException2 {
        ValidationUtil.requireValidName(name);
        if (context == null) {
            throw new CryptoException2(-4306);
        }
        this.name = name;
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return;
        }
        try {
            byte[] content = Files.readAllBytes(file.toPath());
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, iterations, content);
            byte[] plain = cipher.doFinal(content, SALT_LENGTH + IV_LENGTH,
                    content.length - SALT_LENGTH - IV_LENGTH);
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain))) {
                stringEntries = (Map<String, CipherPayload>) in.readObject();
                byteEntries = (Map<String, CipherPayload>) in.readObject();
            }
        } catch (Exception e) {
            throw new CryptoException2(-4305, e);
        }
    }

    /**
     * The key is derived from the password and the salt at the start of header; the IV follows it.
     */
    private static Cipher cipher(int mode, String password, int iterations, byte[] header)
            throws Exception {
        byte[] salt = new byte[SALT_LENGTH];
        System.arraycopy(header, 0, salt, 0, SALT_LENGTH);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, 256))
                .getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, header, SALT_LENGTH, IV_LENGTH));
        return cipher;
    }

    public byte[] readBytes(CipherPayload value) {
        return value.getData().clone();
    }

    public void putString(String key, String value) {
        stringEntries.put(key, new CipherPayload(new byte[0], value.getBytes(), true));
    }

    public void putBytes(String key, byte[] value) {
        byteEntries.put(key, new CipherPayload(new byte[0], value.clone(), false));
    }

    /**
     * Writes all entries under password, with a fresh salt and IV; the file is replaced only once
     * the new content is complete.
     */
    public void writeStore(String password, int iterations, Context context) throws CryptoException2 {
        if (context == null) {
            throw new CryptoException2(-4306);
        }
        try {
            ByteArrayOutputStream entries = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(entries)) {
                out.writeObject(new HashMap<>(stringEntries));
                out.writeObject(new HashMap<>(byteEntries));
            }
            byte[] header = new byte[SALT_LENGTH + IV_LENGTH];
            new SecureRandom().nextBytes(header);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, password, iterations, header)
                    .doFinal(entries.toByteArray());
            File file = new File(context.getFilesDir(), name);
            File temp = new File(context.getFilesDir(), name + ".tmp");
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(header);
                out.write(sealed);
            }
            if (!temp.renameTo(file)) {
                throw new CryptoException2(-4300);
            }
        } catch (CryptoException2 e) {
            throw e;
        } catch (Exception e) {
            throw new CryptoException2(-4300, e);
        }
    }

    public static void validateKey(String key) throws CryptoException2 {
        ValidationUtil.requireValidValue(key);
    }

    /**
     * Deleting a store that was never written is not an error.
     */
    public static void deleteStoredFile(String name, Context context) throws CryptoException2 {
        ValidationUtil.requireValidName(name);
        if (context == null) {
            throw new CryptoException2(-4306);
        }
        File file = new File(context.getFilesDir(), name);
        if (file.exists() && !file.delete()) {
            throw new CryptoException2(-4304);
        }
    }
}
