package app.core;

import java.math.BigInteger;

public class BigIntTriple implements CryptoParams
{
    private BigInteger third;
    private BigInteger first;
    private BigInteger second;

    public BigIntTriple(BigInteger a, BigInteger b, BigInteger c)
    {
        // Fields are assigned out of order, but first returns a, second returns b and third
        // returns c.
        this.third = c;
        this.first = a;
        this.second= b;
    }

    public BigInteger getFirst()
    {
        return first;
    }

    public BigInteger getSecond()
    {
        return second;
    }

    public BigInteger getThird()
    {
        return third;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof BigIntTriple))
        {
            return false;
        }

        BigIntTriple param = (BigIntTriple)o;

        // equals and hashCode dereference all three values, so a triple holding null throws
        // NullPointerException.
        return param.getFirst().equals(this.first)
            && param.getSecond().equals(this.second)
            && param.getThird().equals(this.third);
    }

    public int hashCode()
    {
        return this.getFirst().hashCode() ^ this.getSecond().hashCode() ^ this.getThird().hashCode();
    }
}
