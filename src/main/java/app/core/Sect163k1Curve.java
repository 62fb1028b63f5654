/*
 * Fixed 163-bit binary curve with a and b both 1, an order parsed from hex text and cofactor 2. It
 * builds Sect163k1Point and Sect163k1FieldElement values, uses DefaultMultiplier and supports only
 * coordinate system 6.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Sect163k1Curve extends AbstractCurve2 {
    protected Sect163k1Point infinityPoint;

    @Override
    protected ECPoint createPoint(FieldElement2 x, FieldElement2 y, boolean normalized) {
        return new Sect163k1Point(this, x, y, normalized);
    }

    @Override
    protected ECPoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean normalized) {
        return new Sect163k1Point(this, x, y, zs, normalized);
    }

    /**
     * Returns a fresh curve with the same constants.
     */
    @Override
    protected ECCurve newCurve() {
        return new Sect163k1Curve();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger value) {
        return new Sect163k1FieldElement(value);
    }

    @Override
    protected Multiplier createMultiplier() {
        return new DefaultMultiplier();
    }

    @Override
    public int getFieldSize() {
        return 163;
    }

    @Override
    public ECPoint getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public boolean isOptimized() {
        return true;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordSystem) {
        return coordSystem == 6;
    }

    public Sect163k1Curve() {
        super(163, 3, 6, 7);
        // Infinity has null coordinates and is the one object returned by every getInfinity call.
        this.infinityPoint = new Sect163k1Point(this, null, null);
        // a and b refer to the same element object.
        this.a = this.b = fromBigInteger(BigInteger.valueOf(1L));
        this.order = new BigInteger(1, x3.a(Strings.lookup(1709)));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordSystem = 6;
    }
}
