/*
 * Defines a curve over the prime PRIME with fixed coefficients, order and cofactor 1. Each
 * constant is read from a stored string as an unsigned magnitude, so none can be negative. Points
 * are created as SecpPoint, and only coordinate system 2 is accepted, the same one set in the
 * constructor.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class CurveSecp extends AbstractCurve {

    public static final BigInteger PRIME = new BigInteger(1, x3.a(Strings.get(4341)));

    /**
     * The initializer runs after super(PRIME) but before the constructor body, so infinity exists
     * before a, b and order are set.
     */
    protected SecpPoint infinity = new SecpPoint(this, null, null);

    public CurveSecp() {
        super(PRIME);
        this.coefficientB = fromBigInteger(new BigInteger(1, x3.a( Strings.get(4342))));
        this.coefficientA = fromBigInteger(new BigInteger(1, x3.a( Strings.get(4343))));
        this.order = new BigInteger(1, x3.a( Strings.get(4344)));
        this.cofactor = BigInteger.valueOf(1);
        this.coordSystem = 2;
    }

    @Override
    protected ECPoint createRawPoint(FieldElement2 x,
                                 FieldElement2 y,
                                 boolean compressed) {
        return new SecpPoint(this, x, y, compressed);
    }

    @Override
    protected ECPoint createRawPoint(FieldElement2 x,
                                 FieldElement2 y,
                                 FieldElement2[] zs,
                                 boolean compressed) {
        return new SecpPoint(this, x, y, zs, compressed);
    }

    @Override
    protected ECCurve cloneCurve() {
        return new CurveSecp();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger bigInteger) {
        return new SecpFieldElement(bigInteger);
    }

    @Override
    public int getFieldSize() {
        return PRIME.bitLength();
    }

    @Override
    public ECPoint getInfinity() {
        return infinity;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordSystem) {
        return coordSystem == 2;
    }
}
