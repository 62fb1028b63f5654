/*
 * Describes one fixed curve for point arithmetic. The constructor sets b to one, a to the static
 * fieldOrder element, the order from a decoded string constant, cofactor 2 and coordinate system
 * 6. New points are built as Sect571Point, and one shared infinity point per instance is returned
 * by getInfinity.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Sect571Curve extends AbstractCurve2
{
    /**
     * Instance initializers run before the constructor body, so this null-coordinate infinity
     * point exists once per curve and getInfinity always returns it.
     */
    protected Sect571Point infinityPoint = new Sect571Point(this, null, null);

    public Sect571Curve()
    {
        super(571, 2, 5, 10);
        b = fromBigInteger(BigInteger.valueOf(1));
        // fieldOrder is static and initialized when the class loads, so it is set before any
        // constructor runs.
        a = fieldOrder;
        order = new BigInteger(1, x3.a(Strings.get(4260)));
        cofactor = BigInteger.valueOf(2);
        coordSystem = 6;
    }

    @Override
    protected ECPoint newPoint(FieldElement2 x, FieldElement2 y, boolean isCompressed)
    {
        return new Sect571Point(this, x, y, isCompressed);
    }

    @Override
    protected ECPoint newPointWithZs(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean isCompressed)
    {
        return new Sect571Point(this, x, y, zs, isCompressed);
    }

    @Override
    protected ECCurve newCurve()
    {
        return new Sect571Curve();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger b)
    {
        return new PrimeFieldElement2(b);
    }

    @Override
    public ECPoint getInfinity()
    {
        return infinityPoint;
    }

    @Override
    public boolean supportsCoordinateCount(int coordinateCount)
    {
        // Only coordinate system 6 is accepted, matching the value the constructor sets.
        return coordinateCount == 6;
    }

    @Override
    public boolean isKoblitz()
    {
        return false;
    }

    @Override
    public int getFieldSize()
    {
        return 571;
    }

    static final PrimeFieldElement2 fieldOrder =
        new PrimeFieldElement2(new BigInteger(1, x3.a(Strings.get(4259))));

    /**
     * Computed once at class load as the square root of fieldOrder.
     */
    static final PrimeFieldElement2 identityValue = (PrimeFieldElement2)fieldOrder.sqrt();
}
