/*
 * Fixed elliptic curve whose field order, coefficients a and b and group order are built as
 * non-negative BigIntegers from stored string entries, with cofactor 1. It creates Curve2mPoint
 * and Curve2mFieldElement values and keeps one shared point at infinity. Coordinate system 2 is
 * the only one it accepts.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Curve2m extends AbstractCurve
{
	public static final BigInteger FIELD_ORDER = new BigInteger(1, x3.a(Strings.get(2582)));
	
	protected Curve2mPoint infinity;


	public Curve2m()
	{
		super(FIELD_ORDER);
		// The point at infinity has null coordinates and is built before b and a are set; every
		// getInfinity call returns this same instance.
		this.infinity = new Curve2mPoint(this, null, null);
		this.b = fromBigInteger(new BigInteger(1, x3.a(Strings.get(2583))));
		this.a = fromBigInteger(new BigInteger(1, x3.a(Strings.get(2584))));
		this.order = new BigInteger(1, x3.a(Strings.get(2585))); 
		this.cofactor = BigInteger.valueOf(1);
		this.coordSystem = 2;
	}

	@Override
	protected ECPoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression)
	{
		return new Curve2mPoint(this, x, y, withCompression);
	}

	@Override
	protected ECPoint createPointWithZs(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
	{
		return new Curve2mPoint(this, x, y, zs, withCompression);
	}

	@Override
	protected ECCurve cloneCurve()
	{
		// A clone is a new instance, so every constant is rebuilt from the string entries.
		return new Curve2m();
	}
	
	@Override
	public int getFieldSize()
	{
		return FIELD_ORDER.bitLength();
	}

	@Override
	public ECPoint getInfinity()
	{
		return this.infinity;
	}

	@Override
	public FieldElement2 fromBigInteger(BigInteger x)
	{
		return new Curve2mFieldElement(x);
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
