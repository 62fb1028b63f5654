/*
 * Binary elliptic curve over a 131-bit field, passing 2, 3 and 8 to the superclass after the
 * degree, with coefficients and order decoded from hex resource strings and a cofactor of 2. It
 * creates Sect131Point instances, accepts only coordinate system 6, and keeps one point at
 * infinity per curve instance.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Sect131Curve extends AbstractCurve2 {
	/**
	 * Built by the field initializer before the constructor body sets the coefficients; both
	 * coordinates are null.
	 */
	protected Sect131Point infinity = new Sect131Point(this, null, null);

	public Sect131Curve() {
		super(131, 2, 3, 8);
		
		// new BigInteger(1, bytes) reads the decoded bytes as an unsigned magnitude, so a set top
		// bit does not make the value negative.
		this.coefficientA = fromBigInteger(new BigInteger(1, x3.a(Resources2.getString(4601))));
		this.coefficientB = fromBigInteger(new BigInteger(1, x3.a(Resources2.getString(4602))));
		this.order = new BigInteger(1, x3.a(Resources2.getString(4603)));
		this.cofactor = BigInteger.valueOf(2L);
		
		// Must match supportsCoordinateSystem, which accepts 6 and nothing else.
		this.coordinateSystem = 6;
	}

	@Override
	protected ECPoint createRawPoint(FieldElement2 x, FieldElement2 y, boolean withCompression) {
		return new Sect131Point(this, x, y, withCompression);
	}

	@Override
	protected ECPoint createRawPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
		return new Sect131Point(this, x, y, zs, withCompression);
	}

	@Override
	public FieldElement2 fromBigInteger(BigInteger val) {
		return new BinaryFieldElement(val);
	}

	@Override
	protected ECCurve cloneCurve() {
		// A clone is a freshly built curve that decodes its constants again, not a copy of this
		// instance's fields.
		return new Sect131Curve();
	}

	@Override
	public boolean supportsCoordinateSystem(int coord) {
		return (coord == 6);
	}

	@Override
	public ECPoint getInfinity() {
		return infinity;
	}

	@Override
	public boolean isKoblitz() {
		return false;
	}

	@Override
	public int getFieldSize() {
		return 131;
	}
}
