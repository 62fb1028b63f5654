package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.o3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

import java.math.BigInteger;

/**
 * Element of a binary field with 283-bit elements, held as 64-bit words; 283 bits need 5 words (5
 * × 64 = 320).
 */
public class BinaryFieldElement extends FieldElement2
{
    protected long[] coordinates;

    /**
     * Rejects null, negative values and anything wider than 283 bits, so every element built from
     * a BigInteger fits the field size.
     */
    public BinaryFieldElement(BigInteger x)
    {
        if (x == null || x.signum() < 0 || x.bitLength() > 283)
            throw new IllegalArgumentException(Strings.get(3273));

        coordinates = FieldMath.fromBigInteger(x);
    }

    public int getFieldSize()
    {
        return 283;
    }

    public FieldElement2 add(FieldElement2 b)
    {
        return divide(b);
    }

    /**
     * Both operands must be BinaryFieldElement; any other FieldElement2 fails the cast with
     * ClassCastException.
     */
    public FieldElement2 multiply(FieldElement2 b)
    {
        long[] z = o3.a();
        FieldMath.multiply(coordinates, ((BinaryFieldElement)b).coordinates, z);
        return new BinaryFieldElement(z);
    }

    public FieldElement2 divide(FieldElement2 b)
    {
        long[] z = o3.a();
        FieldMath.divide(coordinates, ((BinaryFieldElement)b).coordinates, z);
        return new BinaryFieldElement(z);
    }

    public FieldElement2 invert()
    {
        long[] z = o3.a();
        FieldMath.invert(coordinates, z);
        return new BinaryFieldElement(z);
    }

    public FieldElement2 square()
    {
        long[] z = o3.a();
        FieldMath.square(coordinates, z);
        return new BinaryFieldElement(z);
    }

    @Override
    public FieldElement2 addOne()
    {
        long[] z = o3.a();
        FieldMath.addOne(coordinates, z);
        return new BinaryFieldElement(z);
    }

    /**
     * Counts below 1 return this same instance unchanged rather than a copy.
     */
    @Override
    public FieldElement2 squareRepeated(int i)
    {
        if (i < 1) {
            return this;
        }    long[] z = o3.a();
        FieldMath.squareRepeated(coordinates, i, z);
        return new BinaryFieldElement(z);
    }

    /**
     * Computes this squared plus x times y into one unreduced buffer and reduces once; 9 words
     * (576 bits) hold a full product of up to 2 × 283 − 1 = 565 bits.
     */
    public FieldElement2 multiplyAdd(FieldElement2 x, FieldElement2 y)
    {
        final long[] ax = this.coordinates;
        final long[] bx = ((BinaryFieldElement)x).coordinates;
        final long[] cx = ((BinaryFieldElement)y).coordinates;

        final long[] product = t3.b(9);
        FieldMath.squareAccumulate(ax, product);
        FieldMath.multiplyAccumulate(bx, cx, product);

        final long[] z = o3.a();
        FieldMath.reduce(product, z);
        return new BinaryFieldElement(z);
    }

    /**
     * Both products accumulate unreduced in the same 9-word buffer, so only one reduction is paid.
     */
    @Override
    public FieldElement2 multiplyPlusProduct(FieldElement2 b, FieldElement2 x, FieldElement2 y)
    {
        final long[] ax = this.coordinates;
        final long[] bx = ((BinaryFieldElement)b).coordinates;
        final long[] xx = ((BinaryFieldElement)x).coordinates;
        final long[] yx = ((BinaryFieldElement)y).coordinates;

        final long[] product = t3.b(9);
        FieldMath.multiplyAccumulate(ax, bx, product);
        FieldMath.multiplyAccumulate(xx, yx, product);

        final long[] z = o3.a();
        FieldMath.reduce(product, z);
        return new BinaryFieldElement(z);
    }

    /**
     * In characteristic 2 subtraction equals addition, so the minus form shares the plus
     * computation.
     */
    @Override
    public FieldElement2 multiplyMinusProduct(FieldElement2 b, FieldElement2 x, FieldElement2 y)
    {
        return multiplyPlusProduct(b, x, y);
    }

    public FieldElement2 multiplySquared(FieldElement2 x)
    {
        return multiply(x.sqrtRoot());
    }

    @Override
    public FieldElement2 sqrtRoot()
    {
        long[] z = o3.a();
        FieldMath.sqrt(coordinates, z);
        return new BinaryFieldElement(z);
    }

    @Override
    public boolean isOne()
    {
        return o3.a(coordinates);
    }

    @Override
    public boolean isZero()
    {
        return o3.b(coordinates);
    }

    /**
     * Parity is the lowest bit of the least significant word.
     */
    @Override
    public boolean isOdd()
    {
        return (coordinates[0] & 1) != 0;
    }

    @Override
    public FieldElement2 normalize()
    {
        return this;
    }

    public BigInteger toBigInteger()
    {
        return o3.c(coordinates);
    }

    public BinaryFieldElement()
    {
        coordinates = o3.a();
    }

    /**
     * Keeps the given array itself, so the caller must not change it afterwards.
     */
    protected BinaryFieldElement(long[] coordinates)
    {
        this.coordinates = coordinates;
    }

    /**
     * Only another BinaryFieldElement can compare equal; other FieldElement2 types never do.
     */
    public boolean equals(Object o)
    {
        if (o == this) return true;

        if (!(o instanceof BinaryFieldElement)) return false;

        final BinaryFieldElement other = (BinaryFieldElement)o;

        return o3.a(coordinates, other.coordinates);
    }

    /**
     * Hashes all 5 coordinate words, matching the words equality compares.
     */
    public int hashCode()
    {
        return HashUtil.hash(coordinates, 0, 5) ^ 0x2b33ab;
    }
}
