/*
 * Elliptic curve over a prime field whose elements are PrimeCurvePoint values, built from the
 * prime and a reduction value computed once per curve. It creates PrimeCurveProjPoint instances,
 * keeps one point at infinity and sets coordinate system 4. It can also rebuild a point from
 * another curve by converting each coordinate through BigInteger.
 */
package app.core;

import java.math.BigInteger;

/**
 * Elliptic curve over Fp
 */
public class PrimeCurve extends AbstractCurve 
{

	BigInteger prime;
	BigInteger coefficientA;

	PrimeCurveProjPoint infinityPoint;

	public PrimeCurve(BigInteger prime, BigInteger b, BigInteger a)
	{
		// Order and cofactor are left null on this path.
		this(prime, b, a, null, null);
	}
	
	@Override
	public ECPoint multiply(ECPoint p) 
	{
		// A point is rebuilt here only when it is not at infinity, belongs to a different curve
		// that uses system 2, 3 or 4, and this curve reports system 2. The rebuilt point keeps x,
		// y, the first z and the compression flag; any other point goes to the superclass.
		if ((this != p.getCurve()) && (getCoordinateSystem() == 2)
				&& (!p.isInfinity())) 
		{
			ECCurve iCurve = p.getCurve();
			int iCoord = iCurve.getCoordinateSystem();
			switch (iCoord) 
			{
			case 2:
			case 3:
			case 4:
				return new PrimeCurveProjPoint(this,
						fromBigInteger(p.x.toBigInteger()),
						fromBigInteger(p.y.toBigInteger()),
						new FieldElement2[] { fromBigInteger(p.zs[0].toBigInteger()) },
						p.compressed);
			}
		}
		return super.multiply(p);
	}

	@Override
	protected ECPoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression)
	{
		return new PrimeCurveProjPoint(this, x, y, withCompression);
	}

	@Override
	protected ECPoint createPointWithZs(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
	{
		return new PrimeCurveProjPoint(this, x, y, zs, withCompression);
	}
	
	@Override
	protected ECCurve cloneCurve()
	{
		// Passes the stored reduction and the existing elements, so the clone does not call
		// computeReduction again.
		return new PrimeCurve(prime, coefficientA, b, a, order, cofactor);
	}
	
	@Override
	public FieldElement2 fromBigInteger(BigInteger x)
	{
		return new PrimeCurvePoint(prime, coefficientA, x);
	}

	public BigInteger getPrime()
	{
		return prime;
	}

	@Override
	public int getFieldSize()
	{
		return prime.bitLength();
	}

	@Override
	public ECPoint getInfinity()
	{
		return infinityPoint;
	}
	
	public PrimeCurve(BigInteger prime, BigInteger b,
			BigInteger a, BigInteger order,
			BigInteger cofactor) 
	{
		super(prime);
		this.prime = prime;
		// coefficientA must be set before the fromBigInteger calls below, because fromBigInteger
		// reads it.
		this.coefficientA = PrimeCurvePoint.computeReduction(prime);
		this.infinityPoint = new PrimeCurveProjPoint(this, null, null); 
		this.b = fromBigInteger(b);
		this.a = fromBigInteger(a);
		this.order = order;
		this.cofactor = cofactor;
		this.coordSystem = 4;
	}

	protected PrimeCurve(BigInteger prime,
			BigInteger reduction, FieldElement2 b,
			FieldElement2 a, BigInteger order,
			BigInteger cofactor) 
	{
		super(prime);
		this.prime = prime;
		this.coefficientA = reduction;
		this.infinityPoint = new PrimeCurveProjPoint(this, null, null);
		this.b = b;
		this.a = a;
		this.order = order;
		this.cofactor = cofactor;
		this.coordSystem = 4;
	}

	@Override
	public boolean supportsCoordinateSystem(int coord) 
	{
		switch (coord) 
		{
		case 0:
		case 1:
		case 2:
		case 4:
			return true;
		}
		return false;
	}

}
