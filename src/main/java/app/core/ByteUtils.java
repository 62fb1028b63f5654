package app.core;

/** Byte packing of the digest classes. */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static void writeIntBigEndian(int value, byte[] out, int offset) {
        out[offset] = (byte) (value >>> 24);
        out[offset + 1] = (byte) (value >>> 16);
        out[offset + 2] = (byte) (value >>> 8);
        out[offset + 3] = (byte) value;
    }
}
