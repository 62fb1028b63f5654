package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n3;

import java.math.BigInteger;

/**
 * Element of a 193-bit field stored as long limbs. Operations never modify this element; each
 * returns a fresh one.
 */
public class Field193Element extends FieldElement2
{
    protected long[] limbs;

    public Field193Element(BigInteger val)
    {

        // Null, negative and wider-than-193-bit values are refused, keeping each value inside the
        // field.
        if (val == null || val.signum() < 0 || val.bitLength() > 193)
        {
            throw new IllegalArgumentException(Strings.get(3484));
        }
        this.limbs = Field193Arithmetic.fromBigInteger(val);
    }

    public Field193Element()
    {
        this.limbs = n3.b();
    }

    protected Field193Element(long[] limbs)
    {
        this.limbs = limbs;
    }

    @Override
    public int getFieldSize()
    {
        return 193;
    }

    @Override
    public FieldElement2 addOne()
    {
        long[] z = n3.b();
        Field193Arithmetic.addOne(this.limbs, z);
        return new Field193Element(z);
    }

    @Override
    public FieldElement2 squarePow(int n)
    {
        // Counts below 1 perform no squaring and return this instance itself.
        if (n < 1)
        {
            return this;
        }

        long[] z = n3.b();
        Field193Arithmetic.squareN(this.limbs, n, z);
        return new Field193Element(z);
    }

    @Override
    public FieldElement2 divide(FieldElement2 b)
    {
        // Dividing means multiplying by b's inverse.
        return this.multiply(b.invert());
    }

    @Override
    public FieldElement2 multiplyPlusProduct(FieldElement2 b, FieldElement2 c, FieldElement2 d)
    {
        long[] a = this.limbs;
        // The other operands must be Field193Element too, otherwise the cast throws
        // ClassCastException.
        long[] b1 = ((Field193Element)b).limbs;
        long[] c1 = ((Field193Element)c).limbs;
        long[] d1 = ((Field193Element)d).limbs;

        // a*b and c*d are summed unreduced in tt and reduced only once at the end.
        long[] tt = n3.d();
        Field193Arithmetic.multiplyAddToExt(a, b1, tt);
        Field193Arithmetic.multiplyAddToExt(c1, d1, tt);
        long[] z = n3.b();
        Field193Arithmetic.reduce(tt, z);
        return new Field193Element(z);
    }

    @Override
    public FieldElement2 square()
    {
        long[] z = n3.b();
        Field193Arithmetic.square(this.limbs, z);
        return new Field193Element(z);
    }

    @Override
    public FieldElement2 subtract(FieldElement2 b)
    {
        // Here addition and subtraction coincide, so subtract delegates to add.
        return this.add(b);
    }

    @Override
    public FieldElement2 squarePlusProduct(FieldElement2 b, FieldElement2 c)
    {
        long[] a = this.limbs;
        long[] b1 = ((Field193Element)b).limbs;
        long[] c1 = ((Field193Element)c).limbs;

        long[] tt = n3.d();
        Field193Arithmetic.squareAddToExt(a, tt);
        Field193Arithmetic.multiplyAddToExt(b1, c1, tt);
        long[] z = n3.b();
        Field193Arithmetic.reduce(tt, z);
        return new Field193Element(z);
    }

    @Override
    public FieldElement2 multiplyMinusProduct(FieldElement2 b, FieldElement2 c, FieldElement2 d)
    {
        // Minus the product equals plus the product in this field.
        return this.multiplyPlusProduct(b, c, d);
    }

    @Override
    public FieldElement2 multiply(FieldElement2 b)
    {
        long[] z = n3.b();
        Field193Arithmetic.multiply(this.limbs, ((Field193Element)b).limbs, z);
        return new Field193Element(z);
    }

    @Override
    public FieldElement2 negate()
    {
        // Negation leaves every element unchanged.
        return this;
    }

    @Override
    public FieldElement2 sqrt()
    {
        long[] z = n3.b();
        Field193Arithmetic.sqrt(this.limbs, z);
        return new Field193Element(z);
    }

    @Override
    public FieldElement2 add(FieldElement2 b)
    {
        long[] z = n3.b();
        Field193Arithmetic.add(this.limbs, ((Field193Element)b).limbs, z);
        return new Field193Element(z);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof Field193Element))
        {
            return false;
        }

        Field193Element other = (Field193Element)o;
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
        // Hashes the limbs from index 0 with a count of 4, mixed with a constant distinct from the
        // 239-bit class.
        return HashUtil.hash(this.limbs, 0, 4) ^ 0x1d731f;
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
        Field193Arithmetic.invert(this.limbs, z);
        return new Field193Element(z);
    }

    @Override
    public boolean isZero()
    {
        return n3.a(this.limbs);
    }
}
