/*
 * Fixed 283-bit binary curve with b equal to 1, with a and the order parsed from hex text, and
 * with cofactor 4. Its points are Sect283k1Point and its field elements BinaryFieldElement. Only
 * coordinate system 6 is supported, isOptimized reports false, and no multiplier is chosen here.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Sect283k1Curve extends AbstractCurve2 {
    protected Sect283k1Point infinityPoint;

    @Override
    protected ECPoint createPoint(FieldElement2 x, FieldElement2 y, boolean normalized) {
        return new Sect283k1Point(this, x, y, normalized);
    }

    @Override
    protected ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean normalized) {
        return new Sect283k1Point(this, x, y, zs, normalized);
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger value) {
        return new BinaryFieldElement(value);
    }

    @Override
    public int getFieldSize() {
        return 283;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public boolean isOptimized() {
        return false;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordSystem) {
        return coordSystem == 6;
    }

    @Override
    protected ECCurve newCurve() {
        return new Sect283k1Curve();
    }

    public Sect283k1Curve() {
        super(283, 5, 7, 12);
        // Infinity is built first, with null coordinates, and is shared by every getInfinity call.
        this.infinityPoint = new Sect283k1Point(this, null, null);
        this.b = fromBigInteger(BigInteger.valueOf(1L));
        // The hex for a is read as an unsigned magnitude (sign 1).
        this.a = fromBigInteger(new BigInteger(1, x3.a(Strings.lookup(1703))));
        this.order = new BigInteger(1, x3.a(Strings.lookup(1704)));
        this.cofactor = BigInteger.valueOf(4L);
        this.coordSystem = 6;
    }
}
