/*
 * Point held as x, y and a single z coordinate. Its arithmetic works on the int arrays inside
 * Sect131FieldElement values through FieldOps and helper calls. add and doubleJacobian hold the
 * core formulas, and twice, negate and subtract are built from them. Each result is a new point
 * that keeps this point's compression flag.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.l3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

public class ECPointProjective extends AbstractPrimeFieldPoint 
{
	public ECPointProjective(ECCurve crv, FieldElement2 x, FieldElement2 y)
	{
		this(crv, x, y, false);
	}

	ECPointProjective(ECCurve crv, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean compressed)
	{
		super(crv, x, y, zs);
		this.compressed = compressed;
	}

	public ECPointProjective(ECCurve crv, FieldElement2 x, FieldElement2 y, boolean compressed)
	{
		super(crv, x, y);

		// A single null coordinate is rejected; both coordinates null is accepted.
		if (x == null ^ y == null)
		{
			throw new IllegalArgumentException(Strings.get(2575));
		}

		this.compressed = compressed;
	}

	/**
	 * Returns this point with the y coordinate negated
	 */
	@Override
	public ECPoint twice()
	{
		if (this.isInfinity())
		{
			return this;
		}

		return new ECPointProjective(curve, x, y.negate(), zs, compressed);
	}

	/**
	 * Doubles this point and adds it to itself once more
	 */
	@Override
	public ECPoint negate()
	{
		// Shortcut for a zero y: doubleJacobian would return infinity, and adding this to infinity
		// gives this back anyway.
		if (this.isInfinity() || this.y.isZero())
		{
			return this;
		}

		// Result is 2·this + this, computed by doubleJacobian followed by add.
		return doubleJacobian().add(this);
	}

	/**
	 * Point addition
	 */
	@Override
	public ECPoint add(ECPoint b)
	{
		if (this.isInfinity())
		{
			return b;
		}
		if (b.isInfinity())
		{
			return this;
		}
		// Only reference identity is caught here; an equal point held in a separate object is
		// handled by the r test further down.
		if (this == b)
		{
			return this.doubleJacobian();
		}

		ECCurve crv = this.getCurve();

		Sect131FieldElement x1 = (Sect131FieldElement) this.x,
				 y1 = (Sect131FieldElement) this.y;
		Sect131FieldElement x2 = (Sect131FieldElement) b.getRawXCoord(),
				 y2 = (Sect131FieldElement) b.getRawYCoord();

		Sect131FieldElement z1 = (Sect131FieldElement) this.zs[0];
		Sect131FieldElement z2 = (Sect131FieldElement) b.getZCoord(0);

		int[] tt0 = l3.c();
		int[] t1 = l3.a(), t2 = l3.a(), t3 = l3.a();

		boolean z1Normalized = z1.isNormalized();
		int[] u2, s2;
		// With z1 normalized, u2 and s2 point straight at b's arrays, which are only read
		// afterward. Otherwise u2 is x2·z1² and s2 is y2·z1³, built in t1 and t2.
		if (z1Normalized)
		{
			u2 = x2.value;
			s2 = y2.value;

		}
		else
		{
			FieldOps.square(z1.value, t2);

			FieldOps.multiply(t2, x2.value, t1);
			FieldOps.multiply(t2, z1.value, t2);

			FieldOps.multiply(t2, y2.value, t2);

			u2 = t1;
			s2 = t2;

		}

		boolean z2Normalized = z2.isNormalized();
		int[] u1, s1;
		// Mirror of the step above: unless z2 is normalized, u1 is x1·z2² and s1 is y1·z2³, built
		// in tt0 and t3.
		if (z2Normalized)
		{
			u1 = x1.value;
			s1 = y1.value;

		}
		else
		{
			FieldOps.square(z2.value, t3);

			FieldOps.multiply(t3, x1.value, tt0);
			FieldOps.multiply(t3, z2.value, t3);

			FieldOps.multiply(t3, y1.value, t3);

			u1 = tt0;
			s1 = t3;

		}

		int[] r = l3.a();
		FieldOps.add(u1, u2, r);
		FieldOps.add(s1, s2, t1);

		if (l3.b(r))
		{
			if (l3.b(t1))
			{
				// this == b, i.e. this must be doubled 
				return this.doubleJacobian();
			}

			// this == b.negate(), i.e. the result is the point at infinity 
			return crv.getInfinity();
		}

		FieldOps.square(r, t2);

		int[] rSqr = l3.a();
		FieldOps.multiply(t2, r, rSqr);
		// u1 may be the tt0 array, so it is used here before tt0 is passed to the calls that
		// follow.
		FieldOps.multiply(t2, u1, t2);

		FieldOps.flipSign(rSqr, rSqr);
		l3.c(s1, rSqr, tt0);
		FieldOps.reduceCarry(l3.b(t2, t2, rSqr), rSqr);

		Sect131FieldElement x3 = new Sect131FieldElement(t3);
		FieldOps.square(t1, x3.value);
		FieldOps.add(x3.value, rSqr, x3.value);

		Sect131FieldElement y3 = new Sect131FieldElement(rSqr);
		FieldOps.add(t2, x3.value, y3.value);

		FieldOps.subtract(y3.value, t1, tt0);
		FieldOps.negate(tt0, y3.value);

		Sect131FieldElement z3 = new Sect131FieldElement(r);
		// z3 starts as r and takes one factor from each z that is not normalized; a normalized z
		// adds no factor.
		if (!z1Normalized)
		{
			FieldOps.multiply(z3.value, z1.value, z3.value);
		}
		if (!z2Normalized)
		{
			FieldOps.multiply(z3.value, z2.value, z3.value);
		}

		FieldElement2[] zs = new FieldElement2[1];
		zs[0] = z3;

		return new ECPointProjective(crv, x3, y3, zs, compressed);
	}

	/**
	 * Doubles this point using Jacobian form
	 * 
	 * @return the result doubled
	 */
	@Override
	public ECPoint doubleJacobian()
	{
		if (this.isInfinity())
		{
			return this;
		}

		ECCurve crv = this.getCurve();

		Sect131FieldElement Y1 = (Sect131FieldElement) this.y;
		if (Y1.isZero())
		{
			return crv.getInfinity();
		}

		Sect131FieldElement X1 = (Sect131FieldElement) this.x, Z1 = (Sect131FieldElement) this.zs[0];

		int[] t1 = l3.a();
		int[] t0 = l3.a();

		FieldOps.square(Y1.value, t0);
		int[] t4 = l3.a();
		FieldOps.square(t0, t4);

		FieldOps.square(X1.value, t1);
		FieldOps.reduceCarry(l3.b(t1, t1, t1), t1);

		FieldOps.multiply(t0, X1.value, t0);
		// Here t3 names the imported helper class; in add the same name is a local array that
		// shadows it.
		FieldOps.reduceCarry(t3.c(6, t0, 2, 0), t0);
		int[] t5 = l3.a();
		FieldOps.reduceCarry(t3.a(6, t4, 3, 0, t5), t5);

		Sect131FieldElement X3 = new Sect131FieldElement(t4);
		FieldOps.square(t1, X3.value);
		FieldOps.add(X3.value, t0, X3.value);
		FieldOps.add(X3.value, t0, X3.value);

		Sect131FieldElement Y3 = new Sect131FieldElement(t0);
		FieldOps.add(t0, X3.value, Y3.value);
		FieldOps.multiply(Y3.value, t1, Y3.value);

		FieldOps.add(Y3.value, t5, Y3.value);

		Sect131FieldElement Z3 = new Sect131FieldElement(t1);
		// Z3 is FieldOps.doubleValue of y, multiplied by z when z is not normalized.
		FieldOps.doubleValue(Y1.value, Z3.value);

		if (!Z1.isNormalized())
		{
			FieldOps.multiply(Z3.value, Z1.value, Z3.value);
		}

		return new ECPointProjective(crv, X3,
								Y3, new FieldElement2[]{Z3}, this.compressed);

	}

	/**
	 * Doubles this point and adds {@code b} to the result
	 */
	@Override
	public ECPoint subtract(ECPoint b)
	{
		// Every branch yields 2·this + b. Identical operands go through negate, which computes
		// 2·this + this. An infinite operand, or a zero y (whose double is infinity), reduces the
		// sum to the other term.
		if (this == b)
		{
			return this.negate();
		}

		if (this.isInfinity())
		{
			return b;
		}
		if (b.isInfinity())
		{
			return this.doubleJacobian();
		}

		if (this.y.isZero())
		{
			return b;
		}

		return this.doubleJacobian().add(b);
	}
}
