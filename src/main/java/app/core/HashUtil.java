package app.core;

import java.util.Arrays;

/** Array helpers of the cipher classes. */
public final class HashUtil {

    private HashUtil() {
    }

    public static void fill(byte[] data, byte value) {
        Arrays.fill(data, value);
    }
}
