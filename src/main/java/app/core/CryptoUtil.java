package app.core;

import java.util.Arrays;
import java.util.Base64;

/**
 * The app's text and byte helpers (emptiness checks, hex and Base64) and its entry to the crypto
 * primitives: the white-box cipher (compute, two-argument decrypt) and CryptoUtil2's digest and
 * block-cipher dispatch.
 */
public final class CryptoUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private CryptoUtil() {
    }

    /** Message texts come already resolved; they are used as they are. */
    public static String localize(String text) {
        return text;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNumber(String text) {
        return !isEmpty(text) && text.matches("-?[0-9]+");
    }

    public static boolean isHex(String text) {
        return text != null && text.matches("[0-9a-fA-F]*");
    }

    /** An activation code typed by the user: decimal digits only. */
    public static boolean isValidCode(String code) {
        return !isEmpty(code) && code.matches("[0-9]+");
    }

    /** A hidden (encoded) activation code: hexadecimal digits only. */
    public static boolean isValidHiddenCode(String code) {
        return !isEmpty(code) && isHex(code);
    }

    /** Overwrites the bytes with zeros; null is ignored. */
    public static void wipe(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    public static void clear(byte[] data) {
        wipe(data);
    }

    public static String toHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    public static String bytesToHex(byte[] data) {
        return toHex(data);
    }

    /** Decodes hex digits of either case; an odd length or another character throws. */
    public static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException(hex);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException(hex);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return fromHex(hex);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** Base64 decoding; line breaks and padding are optional. Null gives null. */
    public static byte[] decode(String text) {
        return text == null ? null : Base64.getMimeDecoder().decode(text);
    }

    public static byte[] decode(byte[] data) {
        return data == null ? null : Base64.getMimeDecoder().decode(data);
    }

    /** Base64 encoding of bytes, the counterpart of decode(byte[]). */
    public static byte[] encrypt(byte[] data) {
        return data == null ? null : Base64.getEncoder().encode(data);
    }

    /** Decodes Base64 text into target from offset and returns the number of bytes written. */
    public static int decodeInto(String text, byte[] target, int offset) {
        byte[] data = decode(text);
        System.arraycopy(data, 0, target, offset, data.length);
        return data.length;
    }

    /** White-box encryption of data under a 16-byte key. */
    public static CipherResult compute(byte[] key, byte[] data) {
        return WhiteBoxCipher.encrypt(key, data);
    }

    public static CipherResult decrypt(byte[] key, byte[] data) {
        return WhiteBoxCipher.decrypt(key, data);
    }

    public static CipherResult unwrapKey(byte[] key, byte[] data) {
        return WhiteBoxCipher.decrypt(key, data);
    }

    /** Digest of type 1 to 4 (2 is SHA-1); see CryptoUtil2.digest for the codes. */
    public static CipherResult digest(byte type, byte[] data) {
        return CryptoUtil2.digest(type, data);
    }

    public static CipherResult runSingleOperation(byte type, byte[] data) {
        return CryptoUtil2.digest(type, data);
    }

    /**
     * Block cipher of algorithm algo in mode, with key and iv (ignored in mode 1). -4205 for
     * missing key or data; a failure of the operation gives its code.
     */
    public static CipherResult encrypt(byte algo, byte mode, byte[] key, byte[] iv, byte[] data) {
        return transform(true, algo, mode, key, iv, data);
    }

    public static CipherResult decrypt(byte algo, byte mode, byte[] key, byte[] iv, byte[] data) {
        return transform(false, algo, mode, key, iv, data);
    }

    public static CipherResult runOperation(byte algo, byte mode, byte[] key, byte[] iv, byte[] data) {
        return encrypt(algo, mode, key, iv, data);
    }

    public static CipherResult runAlternateOperation(byte algo, byte mode, byte[] key, byte[] iv, byte[] data) {
        return decrypt(algo, mode, key, iv, data);
    }

    private static CipherResult transform(boolean encrypt, byte algo, byte mode, byte[] key, byte[] iv, byte[] data) {
        if (key == null || data == null) {
            return new CipherResult(-4205);
        }
        try {
            return new CipherResult(0, CryptoUtil2.transform(encrypt, algo, mode, key, iv, data));
        } catch (OperationException e) {
            return new CipherResult(e.getCode());
        } catch (RuntimeException e) {
            return new CipherResult(-4299);
        }
    }
}
