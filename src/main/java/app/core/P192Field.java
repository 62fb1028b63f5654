/*
 * Modular arithmetic for the prime p in MODULUS_P192 on six-word int arrays, with 12-word
 * intermediate values. Products and squares are built in a 12-word buffer and folded back to six
 * words by reduce(). Results are corrected by incrementLimbs(), which adds 2^64 + 1 (the value of
 * 2^192 mod p), when a helper reports nonzero, or when the top word is all ones and the
 * MODULUS_P192 check holds. subtractMod corrects through decrementLimbs() instead.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.l3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

import java.math.BigInteger;

/** NIST P-192 (secp192r1) field arithmetic on six 32-bit words, least significant first. */
public class P192Field {

    // Correction words applied in multiplyMod9() when the 12-word result overflows
    private static final int[] ORDER_9WORD = { -1, -1, -3, -1, -2, -1, 1, 0, 2 };

    // p = 2^192 - 2^64 - 1 (NIST P-192)
    static final int[] MODULUS_P192 = { -1, -1, -2, -1, -1, -1 };

    // 12-word bound checked by multiplyMod9()
    static final int[] MODULUS_12WORD = { 1, 0, 2, 0, 1, 0, -2, -1, -3, -1, -1, -1 };

    /**
     * The x is added at word 0 and at word 2, that is x * (2^64 + 1), which equals x * 2^192 mod
     * p, so a word of weight 2^192 is folded in. With x = 0 the additions are skipped and only the
     * final check runs.
     */
    public static void addWord(int x, int[] z) {
        long carry = 0;
        if (x != 0) {
            long xLow = x & 0xFFFFFFFFL;
            carry += (z[0] & 0xFFFFFFFFL) + xLow;
            z[0] = (int) carry; carry >>= 32;
            // Word 1 receives no part of x, so it changes only when word 0 carries over.
            if (carry != 0) { carry += z[1] & 0xFFFFFFFFL; z[1] = (int) carry; carry >>= 32; }
            carry += (z[2] & 0xFFFFFFFFL) + xLow;
            z[2] = (int) carry; carry >>= 32;
        }
        // z[5] == -1 is tested first because any value whose top word is below 0xFFFFFFFF is
        // already under p, whose top word is 0xFFFFFFFF.
        if (carry != 0 && t3.b(6, z, 3) != 0
                || z[5] == -1 && l3.b(z, MODULUS_P192))
            incrementLimbs(z);
    }

    /**
     * This adds 1 at word 0 and 1 at word 2, giving 2^64 + 1, the same as 2^192 mod p. Adding it
     * while dropping a carry past 2^192 is therefore the same as subtracting p.
     */
    private static void incrementLimbs(int[] z) {
        long carry = 0;
        carry += (z[0] & 0xFFFFFFFFL) + 1L;
        z[0] = (int) carry; carry >>= 32;
        if (carry != 0) { carry += z[1] & 0xFFFFFFFFL; z[1] = (int) carry; carry >>= 32; }
        carry += (z[2] & 0xFFFFFFFFL) + 1L;
        z[2] = (int) carry; carry >>= 32;
        if (carry != 0) t3.b(6, z, 3);
    }

    /**
     * Runs one round of the l3.c and reduce step, then times - 1 more rounds on the previous
     * result. For times = 3 the loop runs twice, for three rounds in all; times of 0 or less still
     * gives one round.
     */
    public static void squareRepeated(int[] x, int times, int[] z) {
        int[] wide = l3.c();
        l3.c(x, wide);
        reduce(wide, z);
        while (--times > 0) {
            l3.c(z, wide);
            reduce(wide, z);
        }
    }

    /**
     * Words 6 to 11 form three 64-bit pieces A (6, 7), B (8, 9) and C (10, 11) with weights 2^192,
     * 2^256 and 2^320. Using 2^192 ≡ 2^64 + 1, these fold into word pairs 0-1 as A + C, 2-3 as A +
     * B + C, and 4-5 as B + C.
     */
    public static void reduce(int[] n, int[] r) {
        long w6 = n[6] & 0xFFFFFFFFL;
        long w7 = n[7] & 0xFFFFFFFFL;
        long w8 = n[8] & 0xFFFFFFFFL;
        long w9 = n[9] & 0xFFFFFFFFL;
        long w10 = n[10] & 0xFFFFFFFFL;
        long w11 = n[11] & 0xFFFFFFFFL;

        long sumLow = w10 + w6;
        long sumHigh = w11 + w7;

        // Words 0 and 2 are held back because the carry out of word 5, with weight 2^192, has to
        // be added again at both of them.
        long carry = (n[0] & 0xFFFFFFFFL) + sumLow;
        int low0 = (int) carry; // save low word for later
        carry >>= 32;

        carry += (n[1] & 0xFFFFFFFFL) + sumHigh;
        r[1] = (int) carry; carry >>= 32;

        sumLow += w8;
        sumHigh += w9;

        carry += (n[2] & 0xFFFFFFFFL) + sumLow;
        long word2 = carry & 0xFFFFFFFFL; // word 2 is written last
        carry >>= 32;

        carry += (n[3] & 0xFFFFFFFFL) + sumHigh;
        r[3] = (int) carry; carry >>= 32;

        // Subtracting w6 and w7 leaves B + C, that is w8 + w10 and w9 + w11, for words 4 and 5.
        carry += (n[4] & 0xFFFFFFFFL) + (sumLow - w6);
        r[4] = (int) carry; carry >>= 32;

        carry += (n[5] & 0xFFFFFFFFL) + (sumHigh - w7);
        r[5] = (int) carry; carry >>= 32;

        // For example, input with only n[6] = 1 gives word 0 = 1, word 2 = 1 and zero elsewhere,
        // which is 2^64 + 1.
        word2 += carry;
        carry += low0 & 0xFFFFFFFFL;
        r[0] = (int) carry; carry >>= 32;
        // A carry left after re-adding word 0 passes into word 1, and whatever overflows there
        // lands in word 2 before it is written.
        if (carry != 0) { carry += r[1] & 0xFFFFFFFFL; r[1] = (int) carry; word2 += carry >> 32; }
        r[2] = (int) word2;
        if (word2 >> 32 != 0 && t3.b(6, r, 3) != 0
                || r[5] == -1 && l3.b(r, MODULUS_P192))
            incrementLimbs(r);
    }

    public static void multiplyMod(int[] x, int[] y, int[] z) {
        int[] wide = l3.c();
        l3.c(x, y, wide);
        reduce(wide, z);
    }

    /**
     * The adjustment with MODULUS_P192 is applied only when the top word is all ones, since any
     * smaller top word already means the value is below p.
     */
    public static int[] fromBigInteger(BigInteger value) {
        int[] z = l3.a(value);
        if (z[5] == -1 && l3.b(z, MODULUS_P192))
            l3.d(MODULUS_P192, z);
        return z;
    }

    /**
     * This adds -1 at words 0 and 2. Because >> is arithmetic, a word that underflows leaves carry
     * at -1, which passes the borrow on; for example, z[0] = 0 becomes 0xFFFFFFFF with carry -1.
     */
    private static void decrementLimbs(int[] z) {
        long carry = 0;
        carry += (z[0] & 0xFFFFFFFFL) + -1L;
        z[0] = (int) carry; carry >>= 32;
        if (carry != 0) { carry += z[1] & 0xFFFFFFFFL; z[1] = (int) carry; carry >>= 32; }
        carry += (z[2] & 0xFFFFFFFFL) + -1L;
        z[2] = (int) carry; carry >>= 32;
        if (carry != 0) t3.a(6, z, 3);
    }

    public static void square(int[] x, int[] z) {
        int[] wide = l3.c();
        l3.c(x, wide);
        reduce(wide, z);
    }

    /**
     * zz holds 12 words. MODULUS_12WORD also has an all-ones top word, so the same shortcut
     * applies, and the correction passes all nine words of ORDER_9WORD.
     */
    public static void multiplyMod9(int[] x, int[] y, int[] zz) {
        if (l3.d(x, y, zz) != 0
                || zz[11] == -1 && t3.c(12, zz, MODULUS_12WORD))
            if (t3.a(ORDER_9WORD.length, ORDER_9WORD, zz) != 0)
                t3.b(12, zz, ORDER_9WORD.length);
    }

    public static void doubleMod(int[] x, int[] z) {
        if (t3.b(6, x, 0, z) != 0
                || z[5] == -1 && l3.b(z, MODULUS_P192))
            incrementLimbs(z);
    }

    public static void addMod(int[] x, int[] y, int[] z) {
        if (l3.a(x, y, z) != 0
                || z[5] == -1 && l3.b(z, MODULUS_P192))
            incrementLimbs(z);
    }

    public static void halveMod(int[] x, int[] z) {
        if (t3.d(6, x, z) != 0
                || z[5] == -1 && l3.b(z, MODULUS_P192))
            incrementLimbs(z);
    }

    public static void subtractMod(int[] x, int[] y, int[] z) {
        // The correction takes away 2^64 + 1, which adds p modulo 2^192.
        if (l3.e(x, y, z) != 0)
            decrementLimbs(z);
    }

    public static void invert(int[] x, int[] z) {
        // The branch is chosen by the single-argument check l3.b(x); only the other branch
        // receives MODULUS_P192.
        if (l3.b(x))
            l3.d(z);
        else
            l3.e(MODULUS_P192, x, z);
    }
}
