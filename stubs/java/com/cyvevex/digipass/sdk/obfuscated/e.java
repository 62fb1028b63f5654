package com.cyvevex.digipass.sdk.obfuscated;

/**
 * Stand-in for the token SDK's byte-array helper (the real SDK can't be had), used by the result
 * classes.
 */
public final class e {

    private e() {
    }

    /** A copy of data, or null for null. */
    public static byte[] c(byte[] data) {
        return data == null ? null : data.clone();
    }
}
