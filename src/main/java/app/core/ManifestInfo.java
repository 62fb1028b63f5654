package app.core;

/**
 * One entry of a parsed token record: its tag, size, validity, values and offsets.
 */
public class ManifestInfo {

    private final int tag;
    private final byte size;
    private final boolean valid;
    private final int[] values;
    private final int[] offsets;

    public ManifestInfo(int tag, byte size, boolean valid, int[] values, int[] offsets) {
        this.tag = tag;
        this.size = size;
        this.valid = valid;
        this.values = values;
        this.offsets = offsets;
    }

    public int getTag() {
        return tag;
    }

    public byte getSize() {
        return size;
    }

    public boolean isValid() {
        return valid;
    }

    public int[] getValues() {
        return values;
    }

    public int[] getOffsets() {
        return offsets;
    }

    /** A valid application can answer remote (secure-channel) requests. */
    public boolean supportsRemote() {
        return valid;
    }

    /** The entry's values as bytes (PageBuilder reads the first as a length or a kind). */
    public byte[] getBytes() {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
