/*
 * Provides the long bit masks and single-bit extraction that BitMatrix builds on, with shifts
 * always taken modulo 64.
 */
package app.core;

public class BitUtils {

    public static int bitAt( long value, int bit) {
        long shifted = value >>> bit;
        long masked = shifted & BitUtils.one();
        return toInt(masked);
    }

    /**
     * The % applies before the shift, so b1 of 0 or 64 both give all ones, and b1 of 8 gives 0xFF.
     */
    public static long maskOf(int b1) {
        long maskAll = allOnes();
        return maskAll >>> (64 - b1) % 64;
    }

    public static long shiftedMask( int size,  int shift) {
        long mask = maskOf(size);
        return mask << shift;
    }

    /**
     * A size of 0 shifts by 64, which Java reduces to 0, so the result is all ones, the same as
     * for size 64.
     */
    public static long highMask( int size) {
        long allOnes = allOnes(); // 0xFFFFFFFFFFFFFFFF
        long mask = allOnes << (64 - size);
        return mask;
    }

    public static int toInt( long l) {
        return (int) l;
    }

    public static long allOnes() {
        return 0xFFFFFFFFFFFFFFFFL;
    }

    public static long one() {
        return 1;
    }

    public static long toLong(int i) {
        return (long) i;
    }
}
