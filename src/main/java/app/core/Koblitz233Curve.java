/*
 * Defines a Koblitz curve over a 233-bit binary field with coefficients a = 0 and b = 1, cofactor
 * 4, a group order built from a resource string through x3.a, and coordinate system 6. Points are
 * created as CurvePoint, field values as Sect233FieldElement, and scalar multiplication uses
 * DefaultMultiplier.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

/**
 * Koblitz curve with a field size of 233 bits.
 */
public class Koblitz233Curve
        extends AbstractCurve2 {

    /**
     * The infinity point on this curve.
     */
    protected CurvePoint infinity;

    /**
     * Creates the curve with its fixed parameters.
     */
    public Koblitz233Curve() {
        // The first argument is the field size that getFieldSize also reports; the other three
        // values are passed to the base class as they stand.
        super(233, 74, 0, 0);

        // Made once per curve with null coordinates, so getInfinity returns the same object on
        // every call for this instance.
        infinity = new CurvePoint(this, null, null);
        // The curve coefficients are b = 1 and a = 0.
        b = fromBigInteger(BigInteger.valueOf(1L));
        a = fromBigInteger(BigInteger.valueOf(0L));
        order = new BigInteger(1, x3.a(Resources2.get(3286)));
        cofactor = BigInteger.valueOf(4L);
        coordSystem = 6;
    }

    @Override
    protected ECPoint createRawPoint(FieldElement2 x,
                                     FieldElement2 y,
                                     boolean withCompression) {
        return new CurvePoint(this, x, y, withCompression);
    }

    @Override
    protected ECPoint createRawPoint(FieldElement2 x, FieldElement2 y,
                                     FieldElement2[] zs, boolean withCompression) {
        return new CurvePoint(this, x, y, zs, withCompression);
    }

    @Override
    protected ECCurve newInstance() {
        // Builds a new curve with the same fixed parameters, including its own infinity point.
        return new Koblitz233Curve();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger value) {
        return new Sect233FieldElement(value);
    }

    @Override
    protected Multiplier createDefaultMultiplier() {
        // The base class gets a DefaultMultiplier for point multiplication on this curve.
        return new DefaultMultiplier();
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }

    @Override
    public int getFieldSize() { return 233; }

    /**
     * Reports true so callers can treat this curve as a Koblitz curve.
     */
    @Override
    public boolean isKoblitz() { return true; }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        // Only system 6, the value the constructor sets, is accepted; all others return false.
        switch (coordinateSystem) {
            case 6:
                return true;
        }
        return false;
    }
}
