package app.core;

import java.math.BigInteger;

/**
 * Fixed-point number held as a BigInteger together with its number of
 * fraction bits.
 */
public class FixedPoint {
	/**
	 * fractionBits holds the raw scaled value and val holds the number of fraction bits.
	 */
	private final BigInteger fractionBits;
	private final int val;

	/**
	 * Base constructor.
	 *
	 * @param aPrecision
	 *            the raw value, scaled by 2^aVal.
	 * @param aVal
	 *            the number of fraction bits.
	 *
	 * @exception IllegalArgumentException
	 *                if aVal is negative.
	 */
	public FixedPoint(final BigInteger aPrecision, final int aVal) {
		if (aVal < 0) {
			throw new IllegalArgumentException(Strings.get(678));
		}

		this.fractionBits = aPrecision;
		this.val = aVal;
	}

	private void checkSamePrecision(final FixedPoint f) {
		if (this.val != f.val) {
			throw new IllegalArgumentException(Strings.get(679));
		}
	}

	/**
	 * Returns the integral part of this value as a BigInteger, rounded
	 * towards negative infinity.
	 *
	 * @return as a BigInteger.
	 */
	public BigInteger integerPart() {
		// shiftRight floors: raw -3 with 1 fraction bit (-1.5) gives -2.
		return fractionBits.shiftRight(val);
	}

	/**
	 * Returns this value with its precision increased or decreased to the
	 * specified value.
	 *
	 * @param aPrecision
	 *            the new precision for this FixedPoint.
	 * @return a FixedPoint that is equivalent to this FixedPoint but with
	 *         different precision.
	 *
	 * @exception IllegalArgumentException
	 *                if precision is negative.
	 */
	public FixedPoint withPrecision(final int aPrecision) {
		if (aPrecision < 0) {
			throw new IllegalArgumentException(Strings.get(680));
		}

		if (aPrecision == this.val) {
			return this;
		}

		// A negative shift distance shifts right, so lowering precision floors: raw 7 at 2 bits
		// (1.75) at precision 0 gives 1.
		return new FixedPoint(fractionBits.shiftLeft(aPrecision - this.val),
				aPrecision);
	}

	/**
	 * Returns the sum of this number with the provided number.
	 *
	 * @param aOther
	 *            the FixedPoint to be added to this one; it must have the
	 *            same precision.
	 * @return the sum of this and <CODE>aOther</CODE>
	 */
	public FixedPoint add(final FixedPoint aOther) {
		// Both operands must have the same precision; subtract2 inherits this check through add.
		this.checkSamePrecision(aOther);

		return new FixedPoint(fractionBits.add(aOther.fractionBits), this.val);
	}

	/**
	 * Returns the precision in bits.
	 *
	 * @return a int representing the precision.
	 * @see FixedPoint#withPrecision(int)
	 */
	public int getFractionBits() {
		return val;
	}

	/**
	 * Compares the value of this instance with a BigInteger.
	 *
	 * @param aIntValue
	 *            the number to be compared.
	 * @return 0 if the numbers are equal, &lt; 0 if this value is less than
	 *         the BigInteger and &gt; 0 if it's greater.
	 */
	public int compareTo(final BigInteger aIntValue) {
		// The integer is scaled up instead of truncating this value: raw 5 at 1 bit (2.5) against
		// 2 compares 5 with 4, giving a positive result.
		return fractionBits.compareTo(aIntValue.shiftLeft(val));
	}

	/**
	 * Returns the difference of this number by the provided number.
	 *
	 * @param aOther
	 *            the FixedPoint to be subtracted from this one.
	 * @return the result of subtracting <CODE>aOther</CODE> from this one.
	 */
	public FixedPoint subtract2(final FixedPoint aOther) {
		return this.add(aOther.negate());
	}

	/**
	 * Returns the negation of this value.
	 *
	 * @return a FixedPoint whose value is the same as <CODE>-this</CODE>
	 */
	public FixedPoint negate() {
		return new FixedPoint(fractionBits.negate(), val);
	}

	public FixedPoint subtractRaw(final BigInteger aVal) {
		// The integer is scaled to this precision before subtracting.
		return new FixedPoint(fractionBits.subtract(aVal.shiftLeft(val)), val);
	}

	/**
	 * Rounds to the nearest integer by adding one half and flooring.
	 */
	public BigInteger roundToInteger() {
		// Adds one half and floors: raw 5 at 1 bit (2.5) becomes 6, giving 3; -2.5 gives -2. At
		// precision 0 the half shifts to zero and the value is returned unchanged.
		return this.add(
				(new FixedPoint(CurveConstants.ONE, 1)).withPrecision(val))
				.integerPart();

	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof FixedPoint)) {
			return false;
		}

		FixedPoint v = (FixedPoint) o;

		// Precision is part of equality, so 1.0 at 1 bit and 1.0 at 2 bits are not equal.
		return (fractionBits.equals(v.fractionBits) && this.val == v.val);
	}

	@Override
	public int hashCode() {
		return fractionBits.hashCode() ^ val;
	}

	@Override
	public String toString() {

		if (val == 0) {
			return fractionBits.toString();
		}

		BigInteger a = this.integerPart();
		BigInteger fractionVal =
				fractionBits.subtract(a.shiftLeft(val));

		// Negative values are printed with the magnitude of the fraction. For raw -5 at 2 bits the
		// floor is -2 and the fraction 3 becomes 1; the integer part is then raised to -1, giving
		// -1, the separator and 01.
		if (fractionBits.signum() == -1 && fractionVal.signum() != 0) {
			fractionVal =
					CurveConstants.ONE.shiftLeft(val).subtract(
							fractionVal);
		}

		if (a.signum() == -1
				&& !fractionVal.equals(CurveConstants.ZERO)) {
			a = a.add(CurveConstants.ONE);
		}

		// Compute digits of fraction.
		String a_str = (fractionBits.signum() == -1 && a.signum() == 0) ? "-0" : a.toString();
		String f_str = fractionVal.toString(2);

		// The binary fraction digits are left-padded with zeros to exactly val characters.
		int f_offset = val - f_str.length();
		char c[] = new char[val];

		for (int i = 0; i < f_offset; i++) {
			c[i] = '0';
		}

		for (int i = 0; i < f_str.length(); i++) {
			c[i + f_offset] = f_str.charAt(i);
		}

		final String f_val = new String(c);
		final StringBuffer fixedPoint = new StringBuffer(a_str);

		fixedPoint.append(Strings.get(681)).append(f_val);
		
		final String x = fixedPoint.toString();

		return x;

	}
}
