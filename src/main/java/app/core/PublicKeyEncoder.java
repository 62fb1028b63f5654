package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.w0;

import java.math.BigInteger;

/**
 * Exports public keys to an ASN.1 primitive.
 *
 * <pre>
 * ECPoint ::= OCTET STRING
 * </pre>
 *
 */
public class PublicKeyEncoder extends com.cyvevex.digipass.sdk.utils.utilities.obfuscated.m
{
    /** Encoder used for the point. */
    private static PointEncoder encoder = new PointEncoder();

    /**
     * The public key.
     */
    protected FieldElement2 key;

    /**
     * Constructor taking a {@link FieldElement2} as input.
     *
     * @param key the public key
     */
    public PublicKeyEncoder(FieldElement2 key)
    {
        // The key is stored as given, and getKey returns the same reference.
        this.key = key;
    }

    /**
     * @return the key
     */
    public FieldElement2 getKey()
    {
        return key;
    }

    /**
     * Exports the public key as an octet string.
     *
     * @return the ASN.1 primitive
     */
    @Override
    public com.cyvevex.digipass.sdk.utils.utilities.obfuscated.s toASN1Primitive()
    {
        // We compute the octet content length
        int octetLength = encoder.encodedLength(key);

        // We encode the key in this array.
        byte[] encodedKey = encoder.encode(key.getValue(), octetLength);

        // Then we return the ASN.1 primitive
        return new w0(encodedKey);
    }

    /**
     * Constructor taking a value and an octet string.
     *
     * @param x the value
     * @param inParams octet string holding the second value
     */
    public PublicKeyEncoder(BigInteger x, com.cyvevex.digipass.sdk.utils.utilities.obfuscated.o inParams)
    {
        // Signum 1 reads the octets as an unsigned big-endian magnitude, so a leading high bit
        // never gives a negative value.
        this(new PrimeCurvePoint(x, new BigInteger(1, inParams.g())));
    }

    /**
     * Constructor taking four integer parameters and an octet string.
     *
     * @param f first parameter
     * @param k1 second parameter
     * @param k2 third parameter
     * @param k3 fourth parameter
     * @param inParams octet string holding the value
     */
    public PublicKeyEncoder(int f, int k1, int k2, int k3, com.cyvevex.digipass.sdk.utils.utilities.obfuscated.o inParams)
    {
        // Same unsigned reading of the octets as the two-argument constructor.
        this(new BinaryCurvePoint(f, k1, k2, k3, new BigInteger(1, inParams.g())));
    }
}
