/*
 * Elliptic curve over a binary field of size 239, with coefficients a = 1 and b = 0 and cofactor
 * 4. Its field elements are Field239Element values and its points are BinaryPoint instances, and
 * cloning builds a fresh curve with the same settings.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class BinaryCurve239 extends AbstractCurve2 {

    protected BinaryPoint infinity;

    public BinaryCurve239() {
        super(239, 158, 0, 0);

        this.infinity = new BinaryPoint(this, null, null);
        // fromBigInteger is overridden below, so both coefficients are built as Field239Element
        // values.
        this.b = fromBigInteger(BigInteger.valueOf(0L));
        this.a = fromBigInteger(BigInteger.valueOf(1L));
        // The group order is read from stored bytes as a positive big integer.
        this.order = new BigInteger(1, x3.a(Strings.get(900)));
        this.cofactor = BigInteger.valueOf(4);
        this.coordSystem = 6;
    }

    @Override
    protected ECPoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression) {
        return new BinaryPoint(this, x, y, withCompression);
    }

    @Override
    protected ECPoint createPointWithZs(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
        return new BinaryPoint(this, x, y, zs, withCompression);
    }

    @Override
    protected ECCurve cloneCurve() {
        return new BinaryCurve239();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger x) {
        return new Field239Element(x);
    }

    @Override
    protected Multiplier createDefaultMultiplier() {
        return new DefaultMultiplier();
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }

    /**
     * Only coordinate system 6, the one the constructor selects, is accepted.
     */
    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }

    @Override
    public boolean isBinaryField() {
        return true;
    }

    @Override
    public int getFieldSize() {
        return 239;
    }
}
