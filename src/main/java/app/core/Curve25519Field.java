package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

import java.math.BigInteger;

/**
 * Curve25519Field implements arithmetic modulo p = 2^255 - 19.
 * 
 * The representation is an array of 8 uints (little-endian), with 32 bits per element.
 */
public class Curve25519Field
{
	/**
	 * Little-endian 32-bit limbs. The low limb is 2^32 - 19 and the top limb is 0x7fffffff, giving
	 * 2^255 - 19.
	 */
	final static int[] prime = new int[] { 0xffffffed, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0x7fffffff };
	/**
	 * Sixteen limbs, twice the width of prime. The low limb 0x169 is 361, which is 19 * 19.
	 */
	private static final int[] extendedPrime = new int[] { 0x00000169, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
			0x00000000, 0x00000000, 0x00000000, 0xffffffed, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff,
			0xffffffff, 0x3fffffff };

	
	/**
	 * x = x - p, done by adding 19 and subtracting 2^255.
	 * @param x	a 256-bit integer with 8 limbs
	 * @return	0 if no borrow, -1 if borrow
	 */
	private static int addNineteen(int[] x)
	{
		long sum = ((long)x[0] & 0xffffffffL) + 19L; x[0] = (int)sum; sum >>= 32;
		if (sum != 0L)	/* 0 or 1 */
		{
			sum = t3.b(7, x, 1);
		}
		// Limb 7 starts at bit 224, so 2^31 in that limb is 2^255. Together with the +19 above,
		// this subtracts p.
		sum += ((long)x[7] & 0xffffffffL) - 2147483648L;	/* subtract 2^31 from the top limb */
		x[7] = (int)sum; sum >>= 32;
		return (int)sum;
	}

	/**
	 * Reduces y, where x holds the bits above its top limb, using 2^255 = 19 mod p.
	 * @param x		the word above the 8 limbs of y
	 * @param y		256-bit number with 8 limbs, reduced in place
	 */
	public static void multiplyByInt(int x, int[] y)
	{
		// The mask clears bit 255 of y. Bit 255 and the bits held in x count multiples of 2^255,
		// and each multiple folds back as 19 because 2^255 = 19 mod p.
		int y7 = y[7];
		y[7] = (y7 & 0x7fffffff) + t3.b(7, (x << 1 | y7 >>> 31) * 19, y);
		
		if (n3.c(y, prime))
		{
			addNineteen(y);
		}
	}

	public static void squareRepeated(int[] x, int n, int[] z)
	{
		int[] t = n3.c();
		n3.d(x, t);
		square(t, z);
		while (--n > 0)
		{
			n3.d(z, t);
			square(t, z);
		}
	}

	/**
	 * Reduces the 16-limb value x modulo p into the 8-limb z.
	 */
	public static void square(int[] x, int[] z)
	{
		int xc = x[7];
		t3.a(8, x, 8, xc, z, 0);

		int c = n3.a(19, x, z) << 1;

		int z7 = z[7];
		// Bit 255 of z is cleared and its weight is added back times 19, using the same 2^255 = 19
		// mod p identity as multiplyByInt.
		z[7] = (z7 & 0x7fffffff) + t3.b(7, (c + ((z7 >>> 31) - (xc >>> 31))) * 19, z);

		if (n3.c(z, prime))
		{
			addNineteen(z);
		}
	}

	/**
	 * z = x - y mod p
	 */
	public static void multiply(int[] x, int[] y, int[] z)
	{
		if (n3.e(x, y, z) != 0)
		{
			subtractNineteen(z);
		}
	}

	public static int[] fromBigInteger(BigInteger x)
	{
		int[] z = n3.a(x);
		while (n3.c(z, prime))
		{
			n3.e(prime, z);
		}
		return z;
	}

	/**
	 * x = x + p, done by subtracting 19 and adding 2^255.
	 * 
	 * @param x Integer with 8 limbs
	 * @return 0 if no carry, 1 if carry
	 */
	private static int subtractNineteen(int[] x)
    {
        long sum = ((long)x[0] & 0xffffffffL) - 19L; x[0] = (int)sum; sum >>= 32;
        if (sum != 0L)	/* 0 or -1 */
        {
            sum = t3.a(7, x, 1);
        }
        // Adding 2^31 to limb 7 adds 2^255. Together with the -19 above, this adds p.
        sum += ((long)x[7] & 0xffffffffL) + 2147483648L;
        x[7] = (int)sum; sum >>= 32;
        return (int)sum;
    }

	/**
	 * z = x<sup>2</sup> mod p
	 * @param x
	 * @param z
	 */
	public static void fourthPower(int[] x, int[] z)
	{
		int[] t = n3.c();
		n3.d(x, t);
		square(t, z);
	}

	public static void multiplyThenSquare(int[] x, int[] y, int[] z)
	{
		int[] t = n3.c();
		n3.c(x, y, t);
		square(t, z);
	}

	/**
	 * Subtracts the extended prime from the 16-limb value x.
	 * 
	 * @param x Integer with 16 limbs
	 * @return 0 if no borrow, -1 if borrow
	 */
	private static int subtractPrime(int[] x)
    {
        long sum = ((long)x[0] & 0xffffffffL) - ((long)extendedPrime[0] & 0xffffffffL); x[0] = (int)sum; sum >>= 32;
        if (sum != 0L)	/* 0 or -1 */
        {
            sum = t3.a(8, x, 1);
        }
        sum += ((long)x[8] & 0xffffffffL) + 19;
        x[8] = (int)sum; sum >>= 32;
        if (sum != 0L)	/* 0 or 1 */
        {
            sum = t3.b(15, x, 9);
        }
        sum += ((long)x[15] & 0xffffffffL) - (((long)extendedPrime[15] & 0xffffffffL) + 1L);
        x[15] = (int)sum; sum >>= 32;
        return (int)sum;
    }

	public static void squareRaw(int[] x, int[] zz)
	{
		t3.d(8, x, zz);
		if (n3.c(zz, prime))
		{
			addNineteen(zz);
		}
	}
	
	public static void multiplyReduced(int[] x, int[] y, int[] z)
    {
        n3.d(x, y, z);
        if (t3.c(16, z, extendedPrime))
        {
        	subtractPrime(z);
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
			n3.e(prime, x, z);
		}
	}

	public static void add(int[] x, int[] y, int[] z)
	{
		n3.a(x, y, z);
		if (n3.c(z, prime))
		{
			addNineteen(z);
		}
	}

	/**
	 * z = 2*x
	 * @param x
	 * @param z
	 */
	public static void doubleValue(int[] x, int[] z)
	{
		t3.b(8, x, 0, z);
		if (n3.c(z, prime))
		{
			addNineteen(z);
		}
	}
}
