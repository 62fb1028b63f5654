package app.core;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers of MessageParser: hex checks and decoding, and splitting at a separator.
 */
public class MessageCodec {

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isHex(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /** Two hex digits a byte; an odd or non-hex text throws (MessageParser maps that to its codes). */
    public static byte[] hexDecode(String hex) {
        if (hex.length() % 2 != 0 || !isHex(hex)) {
            throw new IllegalArgumentException(hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String toText(byte[] bytes) throws UnsupportedEncodingException {
        return new String(bytes, "UTF-8");
    }

    public static String hexToText(String hex) throws UnsupportedEncodingException {
        return toText(hexDecode(hex));
    }

    /** The parts between the separators (taken literally); empty parts are left out. */
    public static String[] split(String text, String separator) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        for (int at = text.indexOf(separator); at != -1; at = text.indexOf(separator, start)) {
            if (at > start) {
                parts.add(text.substring(start, at));
            }
            start = at + separator.length();
        }
        if (start < text.length()) {
            parts.add(text.substring(start));
        }
        return parts.toArray(new String[parts.size()]);
    }
}
