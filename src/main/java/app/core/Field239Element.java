package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n3;

import java.math.BigInteger;

/**
 * Element of a 239-bit field stored as long limbs. Every operation returns a new element and
 * leaves this one unchanged.
 */
public class Field239Element extends FieldElement2
{
    protected long[] limbs;

    public Field239Element(BigInteger val)
    {

        // Rejects null, negative values and values wider than 239 bits, so every accepted value
        // fits the field.
        if (val == null || val.signum() < 0 || val.bitLength() > 239)
        {
            throw new IllegalArgumentException(Strings.get(265));
        }
        this.limbs = Field239Arithmetic.fromBigInteger(val);
    }

    public Field239Element()
    {
        this.limbs = n3.b();
    }

    protected Field239Element(long[] limbs)
    {
        this.limbs = limbs;
    }

    @Override
    public int getFieldSize()
    {
        return 239;
    }

    @Override
    public FieldElement2 addOne()
    {
        long[] z = n3.b();
        Field239Arithmetic.addOne(this.limbs, z);
        return new Field239Element(z);
    }

    @Override
    public FieldElement2 squarePow(int n)
    {
        // An n of zero or below means no squaring, and this same instance is returned.
        if (n < 1)
        {
            return this;
        }

        long[] z = n3.b();
        Field239Arithmetic.squareN(this.limbs, n, z);
        return new Field239Element(z);
    }

    @Override
    public FieldElement2 divide(FieldElement2 b)
    {
        // Division is multiplication by the inverse of b.
        return this.multiply(b.invert());
    }

    @Override
    public FieldElement2 multiplyPlusProduct(FieldElement2 b, FieldElement2 c, FieldElement2 d)
    {
        long[] a = this.limbs;
        // b, c and d must also be Field239Element; any other element type throws
        // ClassCastException.
        long[] b1 = ((Field239Element)b).limbs;
        long[] c1 = ((Field239Element)c).limbs;
        long[] d1 = ((Field239Element)d).limbs;

        // Computes a*b + c*d by adding both unreduced products into tt, then reducing once.
        long[] tt = n3.d();
        Field239Arithmetic.multiplyAddToExt(a, b1, tt);
        Field239Arithmetic.multiplyAddToExt(c1, d1, tt);
        long[] z = n3.b();
        Field239Arithmetic.reduce(tt, z);
        return new Field239Element(z);
    }

    @Override
    public FieldElement2 square()
    {
        long[] z = n3.b();
        Field239Arithmetic.square(this.limbs, z);
        return new Field239Element(z);
    }

    @Override
    public FieldElement2 subtract(FieldElement2 b)
    {
        // Subtraction is the same operation as addition in this field, so b is added.
        return this.add(b);
    }

    @Override
    public FieldElement2 squarePlusProduct(FieldElement2 b, FieldElement2 c)
    {
        long[] a = this.limbs;
        long[] b1 = ((Field239Element)b).limbs;
        long[] c1 = ((Field239Element)c).limbs;

        long[] tt = n3.d();
        Field239Arithmetic.squareAddToExt(a, tt);
        Field239Arithmetic.multiplyAddToExt(b1, c1, tt);
        long[] z = n3.b();
        Field239Arithmetic.reduce(tt, z);
        return new Field239Element(z);
    }

    @Override
    public FieldElement2 multiplyMinusProduct(FieldElement2 b, FieldElement2 c, FieldElement2 d)
    {
        // For the same reason, subtracting the product equals adding it.
        return this.multiplyPlusProduct(b, c, d);
    }

    @Override
    public FieldElement2 multiply(FieldElement2 b)
    {
        long[] z = n3.b();
        Field239Arithmetic.multiply(this.limbs, ((Field239Element)b).limbs, z);
        return new Field239Element(z);
    }

    @Override
    public FieldElement2 negate()
    {
        // Every element is its own negative here.
        return this;
    }

    @Override
    public FieldElement2 sqrt()
    {
        long[] z = n3.b();
        Field239Arithmetic.sqrt(this.limbs, z);
        return new Field239Element(z);
    }

    @Override
    public FieldElement2 add(FieldElement2 b)
    {
        long[] z = n3.b();
        Field239Arithmetic.add(this.limbs, ((Field239Element)b).limbs, z);
        return new Field239Element(z);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof Field239Element))
        {
            return false;
        }

        Field239Element other = (Field239Element)o;
        return n3.a(this.limbs, other.limbs);
    }

    @Override
    public boolean testBitZero()
    {
        return (this.limbs[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger()
    {
        return n3.c(this.limbs);
    }

    @Override
    public int hashCode()
    {
        // The hash covers limbs from index 0 with a count of 4, then is mixed with a constant
        // specific to this class.
        return HashUtil.hash(this.limbs, 0, 4) ^ 0x16caffe;
    }

    @Override
    public boolean isOne()
    {
        return n3.b(this.limbs);
    }

    @Override
    public FieldElement2 invert()
    {
        long[] z = n3.b();
        Field239Arithmetic.invert(this.limbs, z);
        return new Field239Element(z);
    }

    @Override
    public boolean isZero()
    {
        return n3.a(this.limbs);
    }
}
