package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Curve193 extends AbstractCurve2
{
    protected Curve193Point infinity;

    public Curve193()
    {
        // Field size 193 must match Field193Element's 193-bit limit.
        super(193, 15, 0, 0);

        // One shared infinity point with null coordinates, created before a and b are set, and
        // returned by getInfinity.
        this.infinity = new Curve193Point(this, null, null);

        this.b = fromBigInteger(new BigInteger(1, x3.a(Strings.get(321))));
        this.a = fromBigInteger(new BigInteger(1, x3.a(Strings.get(322))));
        this.order = new BigInteger(1, x3.a(Strings.get(323)));
        // The cofactor is fixed at 2, independent of the encoded order.
        this.cofactor = BigInteger.valueOf(2);
        // supportsCoordinateSystem accepts only 6, so these two values must change together.
        this.coordSystem = 6;
    }

    @Override
    protected CurvePoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        return new Curve193Point(this, x, y, withCompression);
    }

    @Override
    protected CurvePoint createPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        return new Curve193Point(this, x, y, zs, withCompression);
    }

    @Override
    protected CurveBase cloneCurve()
    {
        // Builds a fresh curve rather than copying this one's fields.
        return new Curve193();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger x)
    {
        // The 193-bit range check happens in the Field193Element constructor.
        return new Field193Element(x);
    }

    @Override
    public CurvePoint getInfinity()
    {
        return this.infinity;
    }

    @Override
    public boolean supportsCoordinateSystem(int n)
    {
        // only the coordinate system set in the constructor
        return n == 6;
    }

    @Override
    public boolean isKoblitz()
    {
        return false;
    }

    @Override
    public int getFieldSize()
    {
        return 193;
    }
}
