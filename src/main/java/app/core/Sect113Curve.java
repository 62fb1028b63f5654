/*
 * Concrete curve subclass whose constructor passes fixed values to AbstractCurve2. It fills
 * inherited fields from hex strings that are resolved at run time through Strings and read as
 * positive BigIntegers. The point factories build CurvePointFp instances bound to this curve, and
 * a() returns a fresh curve of the same kind.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Sect113Curve extends AbstractCurve2 {

    protected CurvePointFp infinity;

    public Sect113Curve() {
        super(113, 9, 0, 0);
        // Created first, with null coordinates; n() returns this same point.
        this.infinity = new CurvePointFp(this,null,null);
        this.l = a(new BigInteger(1, x3.a(Strings.a(1267))));
        this.k = a(new BigInteger(1,x3.a(Strings.a(1268))));
        this.i = new BigInteger(1,x3.a(Strings.a(1269)));
        this.e = BigInteger.valueOf(2);
        this.b = 6;
    }

    @Override
    protected cv a(FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        return new CurvePointFp(this,x,y,withCompression);
    }

    @Override
    protected cv a(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        return new CurvePointFp(this,x,y,zs,withCompression);
    }

    @Override
    protected ks a()
    {
        return new Sect113Curve();
    }

    @Override
    public boolean f()
    {
        return false;
    }

    @Override
    public int h()
    {
        return 113;
    }

    @Override
    public FieldElement2 a(BigInteger x)
    {
        return new BigIntElement(x);
    }

    @Override
    public cv n()
    {
        return infinity;
    }

    @Override
    public boolean a(int coordinateSystem) {
        // Only coordinate system 6 is accepted, the same value the constructor stores in b.
        return coordinateSystem == 6;
    }
}
