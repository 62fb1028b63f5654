/*
 * Stores a bit matrix as long words and XOR-multiplies it by a byte vector. setBit and getBit map
 * a column plus offset to a word and bit position. setBits and getBits move up to 32 bits, most
 * significant first, across the columns and then down the rows. multiplyBytes loads bytes into a
 * one-column matrix, multiply XORs rows of that vector into the result, and getByte reads the
 * bytes back. The word counts and masks are fixed in the constructor and are not recomputed if
 * cols or offset change later.
 */
package app.core;

public class BitMatrix {

    public int rows;     // Number of rows
    public int cols;     // Number of columns
    public long[][] bits;   // 2D array of long words storing bits
    public int words;    // Number of 64-bit words per row (before padding)
    public int paddedWords; // Number of words, rounded up to even when there are 3 or more
    public long lastMask;   // Mask for last partial word
    public long firstMask;  // Mask for first word
    public short offset;    // Bit offset in first word
    public byte state;    // 2 if the last word is partial, else 0
    public int rowStart;
    public int colStart;
    public byte fill;

    public BitMatrix(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;

        // This is integer ceiling division by 64, since BitUtils.one() << 6 is 64: cols 8 gives 1
        // word and cols 130 gives 3.
        int calculatedWords = (cols + 63) / BitUtils.toInt(BitUtils.one() << 6);
        this.words = calculatedWords;
        // Only odd counts of 3 or more gain a word (3 becomes 4, 5 becomes 6), while 1 and 2 stay
        // as they are.
        this.paddedWords = (calculatedWords >= 3 && (calculatedWords & 1) != 0)
                ? calculatedWords + 1
                : calculatedWords;

        // With one word, both masks keep the low cols bits, e.g. 0xFF for cols 8. Otherwise the
        // first word is full and the last keeps cols % 64 bits, where a remainder of 0 gives all
        // ones through maskOf.
        if (calculatedWords == 1) {
            this.lastMask  = BitUtils.shiftedMask(cols, 0);
            this.firstMask = BitUtils.shiftedMask(cols, 0);
        } else {
            this.lastMask = BitUtils.maskOf(cols % 64);
            this.firstMask = BitUtils.allOnes();
        }

        // cols 128 gives an all-ones lastMask and state 0, while cols 8 gives 0xFF and state 2.
        this.state = (byte) (this.lastMask == BitUtils.allOnes() ? 0 : 2);

        this.offset = 0;
        this.rowStart = 0;
        this.colStart = 0;

        // Each row gets cols words, more than the words count, so with offset 0 every word index
        // (col / 64) for a col below cols is in range.
        this.bits = new long[rows][cols];
    }



    /**
     * Example: col 70 with offset 0 reads word 1, bit 6, and the result is 0 or 1.
     */
    public int getBit(int row, int col) {
        int wordIndex  = BitUtils.toInt(col + offset) / BitUtils.toInt(BitUtils.one() << 6);
        int bitPosition = BitUtils.toInt(col + offset) % BitUtils.toInt(BitUtils.one() << 6);
        return BitUtils.bitAt(bits[row][wordIndex], bitPosition);
    }

    /**
     * The byte is sign-extended, but setBits reads only its low 8 bits, so 0x81 writes
     * 1,0,0,0,0,0,0,1. In a one-column matrix these bits land on rows row to row+7.
     */
    public void setByte( byte x, int row) {
        setBits(BitUtils.toInt(BitUtils.toLong(x)), 8, row, 0);
    }


    /**
     * Only the first words entries of each row are touched. maskHead is all ones shifted left by
     * offset, and maskTail keeps the low (cols + offset) % 64 bits. Example: cols 130 with offset
     * 0 zeroes words 0 and 1 and clears the low 2 bits of word 2.
     */
    public void clear(int rowStart) {
        long maskHead = BitUtils.highMask(64 - offset);
        long maskTail = BitUtils.maskOf( (cols + offset) % BitUtils.toInt(BitUtils.one() << 6));

        if (words == 1) {
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    setBit(i, j, 0);
                }
            }
        } else {
            for (int i = 0; i < rows; i++) {
                bits[i][0] &= ~maskHead;
                for (int j = 1; j < words - 1; j++) {
                    bits[i][j] = 0L;
                }
                bits[i][words - 1] &= ~maskTail;
            }
        }
    }

    /**
     * Clears the target bit, then ORs in -val limited to that bit. A val of 1 becomes -1L, all
     * ones, so the bit is set, and a val of 0 leaves it clear. The callers shown pass only 0 or 1.
     */
    public void setBit(int row, int col, int val) {
        long[] rowArr = bits[row];
        int wordIdx = BitUtils.toInt(offset + col) / BitUtils.toInt(BitUtils.one() << 6);
        int bitPos = BitUtils.toInt(offset + col) % BitUtils.toInt(BitUtils.one() << 6);
        long clearMask = ~(BitUtils.one() << bitPos);
        long clearedWord = bits[row][wordIdx] & clearMask;
        long bitValMask = -BitUtils.toLong(val);
        long setMask = BitUtils.one() << bitPos;
        long newWord = clearedWord | (bitValMask & setMask);
        rowArr[wordIdx] = newWord;
    }


    /**
     * Bits beyond the last row are dropped. For a one-column matrix, each bit goes to its own row.
     */
    public void setBits( int b, int bits1, int rowStart, int colStart) {
        int currentRow = rowStart;

        while (currentRow < rows && bits1 > 0) {
            int col = colStart;
            while (col < cols && bits1 > 0) {
                --bits1;
                int bitIndex = (b >>> bits1) & 1;
                setBit(currentRow, col, bitIndex);
                ++col;
            }
            ++currentRow;
        }
    }

    public void multiply( BitMatrix bitMatrix1,  BitMatrix bitMatrix2) {
        multiply(bitMatrix1, bitMatrix2, 1);
    }

    /**
     * For each set bit (row, col) of bitMatrix1, word 0 of bitMatrix2 row col is masked to the low
     * this.cols % 64 bits and XORed into word 0 of this row. With this.cols 1 the mask is 1, so
     * row r becomes the XOR over all col of bitMatrix1[r][col] AND bit 0 of bitMatrix2[col]. A
     * clearFirst of 0 accumulates onto the existing contents.
     */
    public void multiply( BitMatrix bitMatrix1,  BitMatrix bitMatrix2, int clearFirst) {
        if (clearFirst > 0) {
            clear(0);
        }
        int rows1 = bitMatrix1.rows;
        int cols1 = bitMatrix1.cols;
        for (int row = 0; row < rows1; row++) {
            for (int col = 0; col < cols1; col++) {
                // If bitMatrix1[row][col] == 1
                if (bitMatrix1.getBit(row, col) > 0) {
                    long[] bitRow = bits[row];
                    long thisBits = bitRow[0];
                    long otherBits = bitMatrix2.bits[col][0];
                    long mask = BitUtils.maskOf(cols % 64);
                    long xorResult = thisBits ^ (otherBits & mask);
                    bits[row][0] = xorResult;
                }
            }
        }
    }


    /**
     * Only rows / 8 bytes are used, so with rows 20 the vector rows 16 to 19 stay 0. input must
     * hold at least that many bytes, and this.cols must not exceed rows because each column
     * indexes a row of the vector.
     */
    public byte[] multiplyBytes(byte[] input) {
        int i;
        int bytesPerVector = rows / 8;
        BitMatrix mat = new BitMatrix(rows, 1);
        BitMatrix out = new BitMatrix(rows, mat.cols);

        i = 0;
        while (i < bytesPerVector) {
            mat.setByte(input[i], i * 8);
            ++i;
        }

        out.multiply(this, mat);
        byte[] res = new byte[bytesPerVector];

        for (int i1 = 0; i1 < bytesPerVector; i1++) {
            res[i1] = out.getByte(i1 * 8);
        }

        return res;
    }

    public byte getByte(int row) {
        return (byte) getBits(8, row, 0);
    }

    /**
     * Each bit read goes to position bits1 after the decrement, so the first bit read becomes the
     * highest. When fewer cells are available than requested, the low bits stay 0.
     */
    public int getBits(int bits1, int rowStart, int colStart) {
        int result = 0;
        int currentRow = rowStart;

        while (currentRow < rows && bits1 > 0) {
            int col = colStart;
            while (col < cols && bits1 > 0) {
                --bits1;
                int bit = getBit(currentRow, col) & 1;
                result |= bit << bits1;
                ++col;
            }
            ++currentRow;
        }
        return result;
    }


    public byte[] transform(byte[] input) {
        return multiplyBytes(input);
    }
}
