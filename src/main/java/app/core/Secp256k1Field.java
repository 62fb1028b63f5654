package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

import java.math.BigInteger;

public class Secp256k1Field
{
    /*
     * little-endian 32-bit words of p = 2^256 - 2^32 - 977
     */
    static final int[] fieldPrime = new int[]{ 0xfffffc2f, 0xfffffffe, 0xffffffff, 0xffffffff,
        0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff };

    /**
     * Modulo p, 2^256 ≡ 2^32 + 977, and 977 is 0x3D1. This is why 0x3D1 appears in every carry
     * fold below.
     */
    static final int[] reductionConstant = new int[]{ 0x000e90a1, 0x000007a2, 0x00000001, 0x00000000,
        0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xfffff85e, 0xfffffffd, 0xffffffff, 0xffffffff,
        0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff };

    private static final int[] negatedReductionConstant = new int[]{ 0xfff16f5f, 0xfffff85d, 0xfffffffe, 0xffffffff,
        0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0x000007a1, 0x00000002 };

    /**
     * c counts the extra multiples of 2^256 above the eight words. Each one is congruent to 2^32 +
     * 0x3D1 modulo p.
     */
    public static void reduceCarry(int c, int[] z)
    {
        // Every value at or above p has its top word equal to 0xffffffff, so the full check is
        // needed only in that case.
        if ((c != 0 && n3.a(0x3D1, c, z, 0) != 0) ||
            (z[7] == 0xffffffff && n3.c(z, fieldPrime)))
        {
            t3.a(8, 0x3D1, z);
        }
    }

    /**
     * The first squaring always runs, so n = 0 or a negative n still squares once. n = 3 gives
     * x^8.
     */
    public static void squareN(final int[] x, int n, final int[] z)
    {
        final int[] tt = n3.c();
        n3.d(x, tt);
        reduce(tt, z);

        while (--n > 0)
        {
            n3.d(z, tt);
            reduce(tt, z);
        }
    }

    /**
     * Takes a 16-word product and folds the upper eight words into the lower eight, using 2^256 ≡
     * 2^32 + 0x3D1.
     */
    public static void reduce(final int[] xx, final int[] z)
    {
        if (n3.a(0x3D1, n3.a(0x3D1, xx, 8, xx, 0, z, 0), z, 0) != 0 ||
            (z[7] == 0xffffffff && n3.c(z, fieldPrime)))
        {
            t3.a(8, 0x3D1, z);
        }
    }

    public static void multiply(final int[] x, final int[] y, final int[] z)
    {
        final int[] tt = n3.c();
        n3.c(x, y, tt);
        reduce(tt, z);
    }

    /**
     * The input must fit in 256 bits. Only values from p up to 2^256 − 1 take the branch below.
     */
    public static int[] fromBigInteger(final BigInteger x)
    {
        final int[] z = n3.a(x);
        if (z[7] == 0xffffffff && n3.c(z, fieldPrime))
        {
            n3.e(fieldPrime, z);
        }
        return z;
    }

    public static void negate(final int[] x, final int[] z)
    {
        // The result must stay below p, so zero maps to zero and never to p itself.
        if (n3.b(x))
        {
            n3.d(z);
        }
        else
        {
            n3.e(fieldPrime, x, z);
        }
    }

    public static void subtract(final int[] x, final int[] y, final int[] z)
    {
        final int c = n3.e(x, y, z);
        // A borrow means the difference wrapped below zero by 2^256, which is 2^32 + 0x3D1 too
        // much modulo p.
        if (c != 0)
        {
            t3.c(8, 0x3D1, z);
        }
    }

    public static void square(final int[] x, final int[] z)
    {
        final int[] tt = n3.c();
        n3.d(x, tt);
        reduce(tt, z);
    }

    /**
     * Keeps the full 16-word product unreduced; the fold only keeps it within 512 bits.
     */
    public static void multiplyWide(final int[] x, final int[] y, final int[] zz)
    {
        int i = n3.d(x, y, zz);
        if (i != 0 || (zz[15] == 0xffffffff && t3.c(16, zz, reductionConstant)))
        {
            i = t3.a(negatedReductionConstant.length, negatedReductionConstant, zz);
            if (i != 0)
            {
                t3.b(16, zz, negatedReductionConstant.length);
            }
        }
    }

    public static void twice(final int[] x, final int[] z)
    {
        if (t3.d(8, x, z) != 0 || (z[7] == 0xffffffff && n3.c(z, fieldPrime)))
        {
            t3.a(8, 0x3D1, z);
        }
    }

    public static void add(final int[] x, final int[] y, final int[] z)
    {
        if (n3.a(x, y, z) != 0 || (z[7] == 0xffffffff && n3.c(z, fieldPrime)))
        {
            t3.a(8, 0x3D1, z);
        }
    }

    public static void multiplySmall(final int[] x, final int[] z)
    {
        final int xx7 = t3.b(8, x, 0, z);
        if (xx7 != 0 || (z[7] == 0xffffffff && n3.c(z, fieldPrime)))
        {
            t3.a(8, 0x3D1, z);
        }
    }
}
