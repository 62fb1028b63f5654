package app.core;

import java.math.BigInteger;

/**
 * Public value together with its domain parameters; publicValue is stored without any check
 * against the domain.
 */
public class PublicKeyParameters extends CipherHolder
{
    BigInteger publicValue;

    public PublicKeyParameters(BigInteger publicValue, EcDomainParams key)
    {
        super(true, key);

        this.publicValue = publicValue;
    }

    public BigInteger getPublicValue()
    {
        return publicValue;
    }
}
