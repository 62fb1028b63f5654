package com.cyvevex.digipass.sdk.obfuscated;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the token SDK's internals (the real SDK can't be had): the shared code of the
 * stand-in classes a, b, c, d_2, f and g, on javax.crypto. Own format, not the real SDK's:
 * <ul>
 * <li>record (56 bytes): format, version, flags, subtype, level, count, a 10-byte ASCII label,
 * 16 key bytes, 20 spare bytes (the number of applications, then the number of data fields of
 * each, applications 1, 2, ...), and a check (the first 4 bytes of SHA-256 of bytes 0-51).
 * Activation data is its hex form (plus any text after it); there the key bytes are the token
 * seed.</li>
 * <li>token body (80 bytes), made by activation: the record with the key bytes replaced by the
 * channel key (the first 16 bytes of SHA-256(seed, 'C')), then an 8-byte password verifier
 * (SHA-256(seed, password)) and the seed encrypted under SHA-256(password) (AES).</li>
 * <li>OTP and signatures: HMAC-SHA1 of the seed over the 30-second time step and the data,
 * dynamically truncated to 8 digits.</li>
 * <li>secure-channel message: hex of type, flags, label length, label, then the value
 * encrypted with the channel key (AES-CTR, zero IV); parsing leaves the value as hex.</li>
 * </ul>
 * Status codes: -4017 no data, -4018 wrong length, -4019 not hex, -4020 failed check, -4023
 * wrong activation code, -4030 wrong password.
 */
public final class Token {

    public static final int NO_DATA = -4017;
    public static final int BAD_LENGTH = -4018;
    public static final int BAD_FORMAT = -4019;
    public static final int BAD_CHECK = -4020;
    public static final int BAD_CODE = -4023;
    public static final int BAD_PASSWORD = -4030;

    public static final int RECORD = 56;
    public static final int BODY = 80;
    private static final int LABEL = 6;
    private static final int KEY = 16;
    private static final int CHECK = 52;
    /** Of the 20 spare bytes: the number of applications (at most 8), then each one's number of data fields. */
    public static final int APPS = 32;

    /** A failed step; its status becomes the result's. */
    public static final class Status extends Exception {
        public final int code;

        public Status(int code) {
            this.code = code;
        }
    }

    private Token() {
    }

    /**
     * A record for label and seed (activation data in byte form) of format 0, locked (a PIN of up
     * to 8 digits, chosen at activation), restricted (the app asks for the PIN for each code unless
     * it holds it) and ready (a PIN change asks for the current one): flags 7.
     */
    public static byte[] newRecord(String label, byte[] seed) {
        return newRecord(0, 7, label, seed);
    }

    /** A record of the given format and flags (those of activation data that names them). */
    public static byte[] newRecord(int format, int flags, String label, byte[] seed) {
        byte[] record = new byte[RECORD];
        record[0] = (byte) format;
        record[1] = 7;
        record[2] = (byte) flags;
        record[5] = 8;
        // Four applications: 1 and 4 one-time passwords (no data fields), 2 a signature of two data
        // fields, 3 a signature of one.
        record[APPS] = 4;
        record[APPS + 2] = 2;
        record[APPS + 3] = 1;
        byte[] name = Arrays.copyOf((label + "          ").getBytes(StandardCharsets.US_ASCII), 10);
        System.arraycopy(name, 0, record, LABEL, 10);
        System.arraycopy(seed, 0, record, KEY, 16);
        seal(record);
        return record;
    }

    /** Checks a record (or the record part of a body). */
    public static void check(byte[] record) throws Status {
        if (record == null) {
            throw new Status(NO_DATA);
        }
        if (record.length < RECORD) {
            throw new Status(BAD_LENGTH);
        }
        if (!Arrays.equals(Arrays.copyOfRange(record, CHECK, RECORD),
                Arrays.copyOf(sha256(Arrays.copyOf(record, CHECK)), 4))) {
            throw new Status(BAD_CHECK);
        }
    }

    /** The record of activation data given in hex. */
    public static byte[] fromHex(String hex) throws Status {
        if (hex == null) {
            throw new Status(NO_DATA);
        }
        if (hex.length() < 2 * RECORD) {
            throw new Status(BAD_LENGTH);
        }
        byte[] record = new byte[RECORD];
        for (int i = 0; i < RECORD; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new Status(BAD_FORMAT);
            }
            record[i] = (byte) (high << 4 | low);
        }
        check(record);
        return record;
    }

    /** Activates a record: the token body for the password. */
    public static byte[] activate(byte[] record, byte[] password, int length) throws Status {
        check(record);
        byte[] seed = Arrays.copyOfRange(record, KEY, KEY + 16);
        byte[] body = Arrays.copyOf(record, BODY);
        System.arraycopy(channelKeyOf(seed), 0, body, KEY, 16);
        seal(body);
        lock(body, seed, password, length);
        return body;
    }

    /** The seed of a body, if password is its password. */
    public static byte[] unlock(byte[] body, byte[] password, int length) throws Status {
        check(body);
        if (body.length < BODY) {
            throw new Status(BAD_LENGTH);
        }
        byte[] pwd = passwordOf(password, length);
        byte[] seed = aes(Cipher.DECRYPT_MODE, Arrays.copyOf(sha256(pwd), 16), Arrays.copyOfRange(body, 64, 80));
        if (!Arrays.equals(Arrays.copyOfRange(body, 56, 64), Arrays.copyOf(sha256(seed, pwd), 8))) {
            throw new Status(BAD_PASSWORD);
        }
        return seed;
    }

    /** Stores seed in body under a (new) password. */
    public static void lock(byte[] body, byte[] seed, byte[] password, int length) {
        byte[] pwd = passwordOf(password, length);
        System.arraycopy(Arrays.copyOf(sha256(seed, pwd), 8), 0, body, 56, 8);
        System.arraycopy(aes(Cipher.ENCRYPT_MODE, Arrays.copyOf(sha256(pwd), 16), seed), 0, body, 64, 16);
    }

    public static byte[] channelKey(byte[] body) throws Status {
        check(body);
        return Arrays.copyOfRange(body, KEY, KEY + 16);
    }

    public static String label(byte[] record) {
        return new String(record, LABEL, 10, StandardCharsets.US_ASCII).trim();
    }

    /** An 8-digit code from the seed, the time step of time (seconds) and the data parts. */
    public static String otp(byte[] seed, long time, String... parts) {
        StringBuilder data = new StringBuilder(Long.toString(time / 30));
        for (String part : parts) {
            data.append('\u001f').append(part == null ? "" : part);
        }
        byte[] mac = hmac(seed, data.toString().getBytes(StandardCharsets.UTF_8));
        int offset = mac[mac.length - 1] & 0xf;
        int value = ((mac[offset] & 0x7f) << 24) | ((mac[offset + 1] & 0xff) << 16)
                | ((mac[offset + 2] & 0xff) << 8) | (mac[offset + 3] & 0xff);
        return String.format("%08d", value % 100000000);
    }

    /** AES-CTR with a zero IV under a 16-byte key; the same call decrypts. */
    public static byte[] ctr(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                if (part != null) {
                    digest.update(part);
                }
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] utf8(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02X", b & 0xff));
        }
        return out.toString();
    }

    public static byte[] unhex(String hex) throws Status {
        if (hex == null) {
            throw new Status(NO_DATA);
        }
        if (hex.length() % 2 != 0) {
            throw new Status(BAD_LENGTH);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new Status(BAD_FORMAT);
            }
            out[i] = (byte) (high << 4 | low);
        }
        return out;
    }

    private static byte[] channelKeyOf(byte[] seed) {
        return Arrays.copyOf(sha256(seed, new byte[] {'C'}), 16);
    }

    private static void seal(byte[] record) {
        System.arraycopy(Arrays.copyOf(sha256(Arrays.copyOf(record, CHECK)), 4), 0, record, CHECK, 4);
    }

    private static byte[] passwordOf(byte[] password, int length) {
        return password == null ? new byte[0] : Arrays.copyOf(password, Math.min(length, password.length));
    }

    private static byte[] aes(int mode, byte[] key, byte[] block) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
