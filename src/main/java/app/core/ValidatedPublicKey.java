/*
 * Public value y checked against DomainParams at construction: it must be non-null and lie between
 * 2 and p − 2, and when getCoefficientA is set it must also satisfy y^A mod p = 1. Equality and
 * hashing combine y with the superclass's state.
 */
package app.core;

import java.math.BigInteger;
import java.util.Objects;

public class ValidatedPublicKey extends AbstractPublicKey
{
    private final static BigInteger ONE = BigInteger.valueOf(1);
    private final static BigInteger TWO = BigInteger.valueOf(2);

    private BigInteger y;

    public ValidatedPublicKey(
        BigInteger           y,
        DomainParams params)
    {
        // super runs first; y is then validated, and a failing check throws before y is stored.
        super(false, params);

        this.y = validatePublicValue(y, params);
    }

    private BigInteger validatePublicValue(BigInteger y, DomainParams params)
    {
        Objects.requireNonNull(y, Strings.get(672));

        if (y.compareTo(TWO) < 0
            || y.compareTo(params.getPrime().subtract(TWO)) > 0)
        {
            throw new IllegalArgumentException(Strings.get(674));
        }
        
        // Example: p = 23, A = 11, y = 2 gives 2048 mod 23 = 1, so y passes; with no A, only the
        // range is checked.
        if (params.getCoefficientA() != null)
        {
            if (!ONE.equals(y.modPow(params.getCoefficientA(), params.getPrime())))
            {
                throw new IllegalArgumentException(Strings.get(673));
            }
        }
        
        return y;
    }

    public BigInteger getPublicValue()
    {
        return y;
    }

    @Override
    public boolean equals(
        Object  obj)
    {
        if (!(obj instanceof ValidatedPublicKey))
        {
            return false;
        }

        ValidatedPublicKey  other = (ValidatedPublicKey)obj;

        return other.getPublicValue().equals(y) && super.equals(obj);
    }

    @Override
    public int hashCode()
    {
        return y.hashCode() ^ super.hashCode();
    }
}
