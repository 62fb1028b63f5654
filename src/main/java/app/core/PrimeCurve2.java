/*
 * Prime-field curve whose modulus, coefficients a and b, and group order are built from fixed
 * strings passed through x3.a and read as unsigned big-endian BigIntegers. Field elements are
 * FpFieldElement instances, points are PrimeCurve2Point, and the cofactor is 1. Only coordinate
 * system 2 is accepted, which matches the value set in the constructor.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class PrimeCurve2
        extends AbstractCurve
{
    public static final BigInteger fieldOrder =
            new BigInteger(1, x3.a(Strings.get(2399)));

    protected PrimeCurve2Point infinity;


    public PrimeCurve2()
    {
        super(fieldOrder);

        // The infinity point has null coordinates and is built once per curve, so getInfinity
        // returns the same object every time.
        this.infinity = new PrimeCurve2Point(this, null, null);
        this.coefficientA = fromBigInteger(new BigInteger(1, x3.a(Strings.get(2400))));
        this.coefficientB = fromBigInteger(new BigInteger(1, x3.a(Strings.get(2401))));
        this.order = new BigInteger(1, x3.a(Strings.get(2402)));
        this.cofactor = BigInteger.valueOf(1);
        this.coordinateSystem = 2;
    }

    @Override
    protected ECPoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        return new PrimeCurve2Point(this, x, y, withCompression);
    }

    @Override
    protected ECPoint createProjectivePoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        return new PrimeCurve2Point(this, x, y, zs, withCompression);
    }

    @Override
    protected ECCurve createCurveInstance() {
        // Returns a fresh curve with identical parameters rather than this instance.
        return new PrimeCurve2();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger x)
    {
        return new FpFieldElement( x);
    }

    @Override
    public int getFieldSize()
    {
        return fieldOrder.bitLength();
    }

    @Override
    public ECPoint getInfinity()
    {
        return infinity;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        switch (coord)
        {
        case 2:
            return true;
        default:
            return false;
        }
    }
}
