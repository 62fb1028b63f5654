/*
 * Arithmetic on 256-bit values held as eight int words with the lowest word first, modulo PRIME.
 * Results go into caller-supplied z arrays. Products are formed in 16-word buffers and reduced by
 * reduceWide, which passes its final carry to addWord. increment and decrement adjust a value by
 * PRIME to fix overflow or borrow, so the results of add, multiply, square and subtract stay in
 * eight words.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

import java.math.BigInteger;

public class ModularFieldMath {

    /**
     * Masks a signed int to its unsigned 32-bit value inside a long.
     */
    private static final long uint_MASK = 0xFFFFFFFFL;

    static {
        // With words read lowest first, this value is 2^256 − 2^224 − 2^96 + 2^64 − 1.
        PRIME = new int[] { 0xffffffff, 0xffffffff, 0x00000000, 0xffffffff,
                0xffffffff, 0xffffffff, 0xffffffff, 0xfffffffe };
        REDUCTION_WORDS = new int[] { 0x00000001, 0x00000000, 0xfffffffe,
                0x00000001, 0x00000001, 0xfffffffe, 0x00000000, 0x00000002,
                0xfffffffe, 0xfffffffd, 0x00000003, 0xfffffffe, 0xffffffff,
                0xffffffff, 0x00000000, 0xfffffffe };

    }

    /**
     * Adds x·(2^256 − PRIME), which is x·2^224 + x·2^96 − x·2^64 + x, as +x at words 0, 3 and 7
     * and −x at word 2. The if blocks carry into words 1 and 4..6 only when a carry exists.
     * Example: x = 1 on an all-zero z gives z[0]=1, z[2]=0xffffffff, a borrow that clears z[3],
     * and z[7]=1.
     */
    public static void addWord(int x, int[] z)
    {
        long c = 0;
        if (x != 0)
        {
            long xVal = (long)x & uint_MASK;
            c += ((long)z[0] & uint_MASK) + xVal;
            z[0] = (int)c;
            c >>= 32;
            if (c != 0)
            {
                c += ((long)z[1] & uint_MASK);
                z[1] = (int)c;
                c >>= 32;
            }
            c += (((long)z[2] & uint_MASK) - xVal);
            z[2] = (int)c;
            c >>= 32;
            c += (((long)z[3] & uint_MASK) + xVal);
            z[3] = (int)c;
            c >>= 32;
            if (c != 0)
            {
                c += ((long)z[4] & uint_MASK);
                z[4] = (int)c;
                c >>= 32;
                c += ((long)z[5] & uint_MASK);
                z[5] = (int)c;
                c >>= 32;
                c += ((long)z[6] & uint_MASK);
                z[6] = (int)c;
                c >>= 32;
            }
            c += (((long)z[7] & uint_MASK) + xVal);
            z[7] = (int)c;
            c >>= 32;
        }
        // A carry out of word 7, or a sum that reaches PRIME, is corrected by one more step of
        // increment.
        if ((c != 0) || ((z[7] >>> 1 >= 0x7fffffff) && n3.c(z, PRIME)))
        {
            increment(z);
        }
    }

    /**
     * Adds 2^256 − PRIME and drops the carry out of word 7, which subtracts PRIME modulo 2^256.
     */
    private static void increment(int[] z)
    {
        long c = 0;
        c += ((long)z[0] & uint_MASK) + 1L;
        z[0] = (int)c;
        c >>= 32;
        if (c != 0)
        {
            c += ((long)z[1] & uint_MASK);
            z[1] = (int)c;
            c >>= 32;
        }
        c += (((long)z[2] & uint_MASK) - 1L);
        z[2] = (int)c;
        c >>= 32;
        c += (((long)z[3] & uint_MASK) + 1L);
        z[3] = (int)c;
        c >>= 32;
        if (c != 0)
        {
            c += ((long)z[4] & uint_MASK);
            z[4] = (int)c;
            c >>= 32;
            c += ((long)z[5] & uint_MASK);
            z[5] = (int)c;
            c >>= 32;
            c += ((long)z[6] & uint_MASK);
            z[6] = (int)c;
            c >>= 32;
        }
        c += (((long)z[7] & uint_MASK) + 1L);
        z[7] = (int)c;
    }

    /**
     * The first squaring runs unconditionally, so count = 3 yields x^8 and any count ≤ 1 yields
     * x^2. t is a single scratch buffer reused for each squaring.
     */
    public static void squareRepeated(int[] x, int count, int[] z)
    {
        int[] t = n3.c();
        n3.d(x, t);
        reduceWide(t, z);
        while (--count > 0)
        {
            n3.d(z, t);
            reduceWide(t, z);
        }
    }

    public static void reduceFrom(int[] x, int[] z)
    {
        if ((t3.d(8, x, z) != 0) || ((z[7] >>> 1 >= 0x7fffffff) && n3.c(z, PRIME)))
        {
            increment(z);
        }
    }

    public static void multiply(int[] x, int[] y, int[] z)
    {
        int[] tt = n3.c();
        n3.c(x, y, tt);
        reduceWide(tt, z);
    }

    public static int[] fromBigInteger(BigInteger x)
    {
        int[] z = n3.a(x);
        if ((z[7] >>> 1 >= 0x7fffffff) && n3.c(z, PRIME))
        {
            n3.e(PRIME, z);
        }
        return z;
    }

    /**
     * The reverse of increment: subtracts 2^256 − PRIME, which adds PRIME modulo 2^256. subtract
     * applies it when its call returns nonzero.
     */
    private static void decrement(int[] z)
    {
        long c = 0;
        c += ((long)z[0] & uint_MASK) - 1L;
        z[0] = (int)c;
        c >>= 32;
        if (c != 0)
        {
            c += ((long)z[1] & uint_MASK);
            z[1] = (int)c;
            c >>= 32;
        }
        c += (((long)z[2] & uint_MASK) + 1L);
        z[2] = (int)c;
        c >>= 32;
        c += (((long)z[3] & uint_MASK) - 1L);
        z[3] = (int)c;
        c >>= 32;
        if (c != 0)
        {
            c += ((long)z[4] & uint_MASK);
            z[4] = (int)c;
            c >>= 32;
            c += ((long)z[5] & uint_MASK);
            z[5] = (int)c;
            c >>= 32;
            c += ((long)z[6] & uint_MASK);
            z[6] = (int)c;
            c >>= 32;
        }
        c += (((long)z[7] & uint_MASK) - 1L);
        z[7] = (int)c;
    }

    /**
     * wide[0..7] is the low half, and x0..x7 are the high words. Each high word times 2^256 is
     * replaced by its residue, spread over the eight output words. cc is a signed long so that
     * negative terms borrow through the arithmetic shift. The carry left over is folded in by
     * addWord.
     */
    public static void reduceWide(int[] wide, int[] z)
    {
        long x0 = (long)wide[8] & uint_MASK;
        long x1 = (long)wide[9] & uint_MASK;
        long x2 = (long)wide[10] & uint_MASK;
        long x3 = (long)wide[11] & uint_MASK;
        long x4 = (long)wide[12] & uint_MASK;
        long x5 = (long)wide[13] & uint_MASK;
        long x6 = (long)wide[14] & uint_MASK;
        long x7 = (long)wide[15] & uint_MASK;

        long t;
        // The shared sums t, t0, t1 and t2 are built once and reused in several words. Their order
        // matters because t0 is changed after t1 has read it.
        t = x2 + x3;
        long t0 = x5 + x6;
        long t1 = x0 + x1 + t0;
        // From here t0 means x5 + x6 + 2·x7, which is used in words 5 and 7.
        t0 += x7 << 1;
        long t2 = t + (x4 + x7) + t1;
        long cc = 0;
        cc += ((long)wide[0] & uint_MASK) + t2 + x5 + (x6 + x7);
        z[0] = (int)cc;
        cc >>= 32;
        cc += ((long)wide[1] & uint_MASK) + t2 - x0 + (x6 + x7);
        z[1] = (int)cc;
        cc >>= 32;
        cc += ((long)wide[2] & uint_MASK) - t1;
        z[2] = (int)cc;
        cc >>= 32;
        cc += ((long)wide[3] & uint_MASK) + t2 - x1 - x2 + x5;
        z[3] = (int)cc;
        cc >>= 32;
        cc += ((long)wide[4] & uint_MASK) + t2 - t - x0 + x6;
        z[4] = (int)cc;
        cc >>= 32;
        cc += ((long)wide[5] & uint_MASK) + t0 + x2;
        z[5] = (int)cc;
        cc >>= 32;
        cc += ((long)wide[6] & uint_MASK) + x3 + (x6 + x7);
        z[6] = (int)cc;
        cc >>= 32;
        cc += ((long)wide[7] & uint_MASK) + t2 + t0 + x4;
        z[7] = (int)cc;
        cc >>= 32;
        // The leftover carry stands for a multiple of 2^256, which addWord turns into its residue.
        addWord((int)cc, z);
    }

    public static void subtract(int[] x, int[] y, int[] z)
    {
        if (n3.e(x, y, z) != 0)
        {
            decrement(z);
        }
    }

    public static void square(int[] x, int[] z)
    {
        int[] tt = n3.c();
        n3.d(x, tt);
        reduceWide(tt, z);
    }

    public static void add(int[] x, int[] y, int[] z)
    {

        if ((n3.a(x, y, z) != 0)
                || ((z[7] >>> 1 >= 0x7fffffff) && n3.c(z, PRIME)))
        {
            increment(z);
        }
    }

    public static void reduce(int[] x, int[] z)
    {
        if ((t3.b(8, x, 0, z) != 0) ||
                ((z[7] >>> 1 >= 0x7fffffff) && n3.c(z, PRIME)))
        {
            increment(z);
        }
    }

    /**
     * Works on 16-word values, unlike the rest of the class, and uses REDUCTION_WORDS where the
     * other methods use PRIME.
     */
    public static void multiplyModOrder(int[] x, int[] y, int[] z)
    {
        if ((n3.d(x, y, z) != 0) ||
                ((z[15] >>> 1 >= 0x7fffffff) && t3.c(16, z, REDUCTION_WORDS)))
        {
            t3.e(16, REDUCTION_WORDS, z);
        }
    }

    public static void negate(int[] x, int[] z)
    {
        if (n3.b(x))
        {
            n3.d(z);
        }
        else
        {
            n3.e(PRIME, x, z);
        }
    }

    static final int[] PRIME;
    static final int[] REDUCTION_WORDS;
}
