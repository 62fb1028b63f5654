package core;

/**
 * Shapes the decoded white-box tables: the two 128 x 128 bit matrices (a 48-byte header, then
 * the rows as big-endian 64-bit words, 128 per row) and the nested byte tables (filled in index
 * order, last index fastest). Bytes beyond the decoded data stay zero.
 */
public final class TableBuilder {

    private TableBuilder() {
    }

    public static LookupTable build(byte[] raw) {
        LookupTable matrix = new LookupTable(128, 128);
        int pos = 48;
        for (int row = 0; row < matrix.bits.length; row++) {
            for (int word = 0; word < matrix.bits[row].length; word++) {
                long value = 0;
                for (int i = 0; i < 8; i++) {
                    value = (value << 8) | (raw[pos++] & 0xff);
                }
                matrix.bits[row][word] = value;
            }
        }
        return matrix;
    }

    public static void fillPrimaryCompactTable(byte[] raw, byte[][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillSecondaryCompactTable(byte[] raw, byte[][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillPrimaryTable64k(byte[] raw, byte[][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillSecondaryTable64k(byte[] raw, byte[][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillPrimaryTable60k(byte[] raw, byte[][][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillSecondaryTable60k(byte[] raw, byte[][][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillPrimaryTable144k(byte[] raw, byte[][][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillSecondaryTable144k(byte[] raw, byte[][][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillPrimaryTable108k(byte[] raw, byte[][][][][][] table) {
        fill(raw, table, new int[] {0});
    }

    public static void fillSecondaryTable108k(byte[] raw, byte[][][][][][] table) {
        fill(raw, table, new int[] {0});
    }

    /** Copies raw from pos[0] into the innermost arrays of table, in index order. */
    private static void fill(byte[] raw, Object table, int[] pos) {
        if (table instanceof byte[]) {
            byte[] leaf = (byte[]) table;
            int count = Math.min(leaf.length, raw.length - pos[0]);
            if (count > 0) {
                System.arraycopy(raw, pos[0], leaf, 0, count);
            }
            pos[0] += leaf.length;
        } else {
            for (Object inner : (Object[]) table) {
                fill(raw, inner, pos);
            }
        }
    }
}
