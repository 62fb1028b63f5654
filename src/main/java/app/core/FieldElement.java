/*
 * Holds a value modulo FieldParameters.MODULUS as 17 int limbs and implements the FieldElement2
 * operations on them. The public constructor accepts only BigIntegers in [0, order) and converts
 * them with FieldArithmetic.fromBigInteger. Most arithmetic methods run a FieldArithmetic routine
 * from this instance's limbs into an output array z, then wrap z through the protected
 * constructor. Operands typed as FieldElement2 are cast to FieldElement, so passing any other
 * subclass throws ClassCastException.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.i3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

import java.math.BigInteger;

/**
 * Field element stored as 17 ints; values must lie in [0, order).
 */
public class FieldElement extends FieldElement2
{
    public static final BigInteger order = FieldParameters.MODULUS;

    protected int limbs[];

    public FieldElement(BigInteger x)
    {
        // Example: x = order is rejected because compareTo returns 0, while x = order - 1 is the
        // largest value accepted.
        if (x == null || x.signum() < 0 || x.compareTo(order) >= 0)
        {
            throw new IllegalArgumentException(Strings.get(361));
        }
        this.limbs = FieldArithmetic.fromBigInteger(x);
    }

    @Override
    public boolean isZero()
    {
        return t3.e(17, limbs);
    }

    @Override
    public boolean isOne()
    {
        return t3.d(17, limbs);
    }

    @Override
    public boolean isOdd()
    {
        return t3.a(limbs, 0) == 1;
    }

    @Override
    public boolean equals(
            Object other)
    {
        if (other == this)
        {
            return true;
        }

        if (!(other instanceof FieldElement))
        {
            return false;
        }

        FieldElement o = (FieldElement)other;

        return t3.b(17, limbs, o.limbs);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same 17 limbs that equals compares, so equal elements give equal hashes; the
        // modulus hash mixed in is the same for every instance.
        return order.hashCode() ^ HashUtil.hash(limbs, 0, 17);
    }

    @Override
    public BigInteger toBigInteger()
    {
        return t3.f(17, limbs);
    }

    @Override
    public FieldElement2 add(FieldElement2 b)
    {
        // Adds by subtracting the negation of b, since a - (-b) = a + b, which reuses
        // FieldArithmetic.subtract.
        int[] z = t3.a(17);
        int[] nb = t3.a(17);
        FieldArithmetic.negate(((FieldElement)b).limbs, nb);
        FieldArithmetic.subtract(limbs, nb, z);
        return new FieldElement(z);
    }

    @Override
    public FieldElement2 subtract(FieldElement2 b)
    {
        int[] z = t3.a(17);
        FieldArithmetic.subtract(limbs, ((FieldElement)b).limbs, z);
        return new FieldElement(z);
    }

    @Override
    public FieldElement2 multiply(FieldElement2 b)
    {
        int[] z = t3.a(17);
        FieldArithmetic.multiply(limbs, ((FieldElement)b).limbs, z);
        return new FieldElement(z);
    }

    @Override
    public FieldElement2 divide(FieldElement2 b)
    {
        int[] z = t3.a(17);
        FieldArithmetic.divide(limbs, ((FieldElement)b).limbs, z);
        return new FieldElement(z);
    }

    @Override
    public FieldElement2 negate()
    {
        int[] z = t3.a(17);
        FieldArithmetic.negate(limbs, z);
        return new FieldElement(z);
    }

    @Override
    public FieldElement2 square()
    {
        int[] z = t3.a(17);
        FieldArithmetic.square(limbs, z);
        return new FieldElement(z);
    }

    @Override
    public FieldElement2 invert()
    {
        int[] z = t3.a(17);
        FieldArithmetic.invert(limbs, z);
        return new FieldElement(z);
    }

    /**
     * Returns the candidate root if it checks out against this value, else null.
     */
    @Override
    public FieldElement2 sqrt()
    {
        // Inputs that pass the same checks used by isZero or isOne return this directly, with no
        // exponentiation.
        int[] x = limbs;
        if (t3.e(17, x)
                || t3.d(17, x))
        {
            return this;
        }

        int[] nine = t3.a(17);
        int[] x8 = t3.a(17);
        // Squares x 519 times in a row, giving x raised to 2^519, then squares once more; the
        // candidate is returned only when that square equals x.
        FieldArithmetic.squareN(x, 519, x8);
        FieldArithmetic.square(x8, nine);
        if (t3.b(17, x, nine))
        {
            return new FieldElement(x8);
        }

        return null;
    }

    @Override
    public int getFieldSize()
    {
        return order.bitLength();
    }

  @Override
  public FieldElement2 twice() {
    int[] z = t3.a(17);
    i3.a(FieldArithmetic.P, limbs, z);
    return new FieldElement(z);
  }

    public FieldElement()
    {
        this.limbs = t3.a(17);
    }

    /**
     * Stores the array without copying it, so the caller must not keep writing to it afterwards.
     */
    protected FieldElement(int[] limbs)
    {
        this.limbs = limbs;
    }
}
