package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

/**
 * Curve with cofactor 1, so every point on it lies in the subgroup of the given order.
 */
public class PrimeFieldCurve
        extends AbstractCurve
{
    protected ECPointImpl infinityPoint;

    public static final BigInteger q = new BigInteger(1, x3.a(Resources2.a(2408)));

    public PrimeFieldCurve()
    {
        super(q);
        // The shared infinity point uses null coordinates. It is created once here and returned by
        // getInfinity.
        infinityPoint = new ECPointImpl(this, null, null);
        b = fromBigInteger(new BigInteger(1, x3.a(Resources2.a(2409))));
        a = fromBigInteger(new BigInteger(1, x3.a(Resources2.a(2410))));
        order = new BigInteger(1, x3.a(Resources2.a(2411)));
        cofactor = BigInteger.valueOf(1);
        // Must agree with supportsCoordinateSystem, which accepts only coordinate system 2.
        coordSystem = 2;
    }

    @Override
    protected CurvePoint createRawPoint(FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        return new ECPointImpl(this, x, y, withCompression);
    }

    @Override
    protected CurvePoint createRawPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        return new ECPointImpl(this, x, y, zs, withCompression);
    }

    /**
     * Builds a new instance with the same constants instead of copying this one.
     */
    @Override
    protected EllipticCurve cloneCurve()
    {
        return new PrimeFieldCurve();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger x)
    {
        return new ECFieldElementImpl(x);
    }

    @Override
    public int getFieldSize()
    {
        return q.bitLength();
    }

    @Override
    public CurvePoint getInfinity()
    {
        return infinityPoint;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        return coord == 2;
    }
}
