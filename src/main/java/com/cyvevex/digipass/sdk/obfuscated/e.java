package com.cyvevex.digipass.sdk.obfuscated;

/**
 * Byte-array helper of the result classes.
 */
public final class e {

    private e() {
    }

    /** A copy of data, or null for null. */
    public static byte[] c(byte[] data) {
        return data == null ? null : data.clone();
    }
}
