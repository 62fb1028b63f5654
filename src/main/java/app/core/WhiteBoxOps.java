package app.core;

/**
 * The table steps of WhiteBoxCipher.cipherBlock. The state is 4 x 4 bytes, byte (r, c) holding
 * block byte r + 4c. A nibble table [2][16] maps the high and the low nibble of a byte; an XOR
 * table [2][128] XORs two bytes nibble by nibble: entry a << 4 | b of half h (0 high, 1 low
 * nibble) is nibble (a << 4 | b) & 1 of byte (a << 4 | b) >> 1, the high one first.
 */
public final class WhiteBoxOps {

    private WhiteBoxOps() {
    }

    /** Input bit matrix over the block, then each byte through its nibble tables. */
    public static void applyInputMatrix(byte[][] state, byte[] block, BitMatrix matrix, byte[][][][] tables) {
        byte[] mixed = matrix.transform(block);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                state[r][c] = nibbles(mixed[r + 4 * c], tables[r][c]);
            }
        }
    }

    /** Each state byte through its table of 16-byte vectors. */
    public static void applyTable(byte[][][] vectors, byte[][] state, byte[][][][] tables) {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                System.arraycopy(tables[r][c][state[r][c] & 0xff], 0, vectors[r][c], 0, 16);
            }
        }
    }

    /** Byte k of the state becomes the XOR of byte k of the 16 vectors, through 15 XOR tables. */
    public static void applyMixing(byte[][] state, byte[][][] vectors, byte[][][][][] tables) {
        for (int k = 0; k < 16; k++) {
            int r = k % 4;
            int c = k / 4;
            byte acc = vectors[0][0][k];
            for (int step = 0; step < 15; step++) {
                int next = step + 1;
                acc = xor(acc, vectors[next % 4][next / 4][k], tables[r][c][step]);
            }
            state[r][c] = acc;
        }
    }

    /** Row r rotates left by r. */
    public static void shiftRows(byte[][] state) {
        for (int r = 1; r < 4; r++) {
            byte[] row = state[r].clone();
            for (int c = 0; c < 4; c++) {
                state[r][c] = row[(c + r) % 4];
            }
        }
    }

    /** Each state byte through its table of 4-byte column contributions. */
    public static void mixColumns(byte[][][] columns, byte[][] state, byte[][][][] tables) {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                System.arraycopy(tables[r][c][state[r][c] & 0xff], 0, columns[r][c], 0, 4);
            }
        }
    }

    /** Byte (i, c) becomes the XOR of byte i of the four contributions of column c. */
    public static void xorTable(byte[][] state, byte[][][] columns, byte[][][][][] tables) {
        for (int i = 0; i < 4; i++) {
            for (int c = 0; c < 4; c++) {
                byte acc = columns[0][c][i];
                for (int step = 0; step < 3; step++) {
                    acc = xor(acc, columns[step + 1][c][i], tables[i][c][step]);
                }
                state[i][c] = acc;
            }
        }
    }

    public static void applyMixingRound(byte[][][] columns, byte[][] state, byte[][][][] tables) {
        mixColumns(columns, state, tables);
    }

    public static void applyRoundTable(byte[][] state, byte[][][] columns, byte[][][][][] tables) {
        xorTable(state, columns, tables);
    }

    public static void applyTableFinal(byte[][][] vectors, byte[][] state, byte[][][][] tables) {
        applyTable(vectors, state, tables);
    }

    public static void applyMixingFinal(byte[][] state, byte[][][] vectors, byte[][][][][] tables) {
        applyMixing(state, vectors, tables);
    }

    /** Each byte through its nibble tables, then the output bit matrix over the block. */
    public static void applyOutputMatrix(byte[] out, byte[][] state, BitMatrix matrix, byte[][][][] tables) {
        byte[] block = new byte[16];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                block[r + 4 * c] = nibbles(state[r][c], tables[r][c]);
            }
        }
        byte[] mixed = matrix.transform(block);
        System.arraycopy(mixed, 0, out, 0, mixed.length);
    }

    private static byte nibbles(byte value, byte[][] table) {
        return (byte) ((table[0][(value >> 4) & 0xf] & 0xf) << 4 | (table[1][value & 0xf] & 0xf));
    }

    private static byte xor(byte a, byte b, byte[][] table) {
        int high = nibble(table[0], (a >> 4) & 0xf, (b >> 4) & 0xf);
        int low = nibble(table[1], a & 0xf, b & 0xf);
        return (byte) (high << 4 | low);
    }

    private static int nibble(byte[] table, int a, int b) {
        int index = a << 4 | b;
        int packed = table[index >> 1];
        return ((index & 1) == 0 ? packed >> 4 : packed) & 0xf;
    }
}
