/*
 * Defines one elliptic curve whose field order, coefficients a and b, and group order are built
 * from resource strings passed through x3.a, with cofactor 1 and coordinate system 2. Points are
 * created as BinaryPoint and field values as PrimeFieldElement, and newInstance rebuilds the whole
 * curve from the same constants.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

/**
 * Elliptic curve with fixed parameters over the field of order ORDER.
 */
public class BinaryFieldCurve
        extends AbstractCurve {
    /**
     * The order of the field of the curve.
     */
    public static final BigInteger ORDER =
            new BigInteger(1, x3.a(Resources2.get(3288)));

    /**
     * The infinity point on this curve.
     */
    protected BinaryPoint infinity;


    /**
     * Creates the curve with its fixed parameters.
     */
    public BinaryFieldCurve() {
        super(BinaryFieldCurve.ORDER);

        // The infinity point has null coordinates and is made once per curve, so getInfinity
        // returns this same object on every call for this instance.
        infinity = new BinaryPoint(this, null, null);
        b = fromBigInteger(
                new BigInteger(1, x3.a(Resources2.get(3289))));

        a = fromBigInteger(
                new BigInteger(1, x3.a(Resources2.get(3290))));

        order = new BigInteger(1, x3.a(Resources2.get(3291)));
        cofactor = BigInteger.valueOf(1);
        coordSystem = 2;
    }

    @Override
    protected ECPoint createRawPoint(FieldElement2 x, FieldElement2 y, boolean withCompression) {
        return new BinaryPoint(this, x, y, withCompression);
    }

    @Override
    protected ECPoint createRawPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
        return new BinaryPoint(this, x, y, zs, withCompression);
    }

    @Override
    protected ECCurve newInstance() {
        // Returns a fresh curve with identical parameters, which gets its own infinity point
        // instead of sharing this one.
        return new BinaryFieldCurve();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger value) {
        return new PrimeFieldElement(value);
    }

    @Override
    public int getFieldSize() {
        // Field size in bits is the bit length of ORDER, so a 256-bit order would give 256.
        return ORDER.bitLength();
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        // Only system 2 matches, the same value the constructor sets; every other value falls
        // through to false.
        switch (coordinateSystem) {
            case 2:
                return true;
        }
        return false;
    }
}
