/*
 * Binary field element held as an int array, with arithmetic done through FieldMath and the i3 and
 * l3 helpers. Each operation writes into a fresh array from l3.a() and wraps it in a new element,
 * so these methods do not change this element. The BigInteger constructor accepts only values in
 * [0, MODULUS); the int[] constructor stores the given array with no copy or check.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.i3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.l3;

import java.math.BigInteger;

/**
 * Field element stored in six 32-bit words.
 */
public class Sect131FieldElement extends FieldElement2 {

	public static final BigInteger fieldOrder = FieldConstants.MODULUS;
	protected int[] value;

	public Sect131FieldElement(BigInteger x) {
		super();

		// Null, negative and too large values are all rejected with the same message.
		if (x == null || x.signum() < 0 || x.compareTo(fieldOrder) >= 0)
			throw new IllegalArgumentException(Resources2.getString(3257));

		this.value = FieldMath.fromBigInteger(x);
	}

	/**
	 * Keeps a reference to the array, so a caller that later changes it changes this element; the
	 * arithmetic methods below only pass arrays they have just created.
	 */
	protected Sect131FieldElement(int x[]) {
		super();
		this.value = x;
	}

	/**
	 * Creates an element backed by a new array.
	 */
	public Sect131FieldElement() {
		this.value = l3.a();
	}

	/**
	 * Computes the square root, or returns null if there is none.
	 */
	@Override
	public FieldElement2 sqrt() {
		// Returns this element itself when the same tests as isZero or isOne hold. Otherwise a
		// fixed chain of squarings and multiplications builds a candidate in t1, which is squared
		// into t2 and returned only if t2 matches x by the comparison equals uses, else null. The
		// temporaries are reused as outputs, and several steps square in place with one array as
		// both input and output.
		int x[] = value;
		if (l3.b(x) || l3.a(x))
			return this;

		int t1[] = l3.a();
		FieldMath.square(x, t1);
		FieldMath.multiply(t1, x, t1);
		int t2[] = l3.a();
		FieldMath.square(t1, t2);
		FieldMath.multiply(t2, x, t2);
		int t3[] = l3.a();
		FieldMath.squareN(t2, 3, t3);
		FieldMath.multiply(t3, t2, t3);
		FieldMath.squareN(t3, 2, t3);
		FieldMath.multiply(t3, t1, t3);
		FieldMath.squareN(t3, 8, t1);
		FieldMath.multiply(t1, t3, t1);
		FieldMath.squareN(t1, 3, t3);
		FieldMath.multiply(t3, t2, t3);
		int t4[] = l3.a();
		FieldMath.squareN(t3, 16, t4);
		FieldMath.multiply(t4, t1, t4);
		FieldMath.squareN(t4, 35, t1);
		FieldMath.multiply(t1, t4, t1);
		FieldMath.squareN(t1, 70, t4);
		FieldMath.multiply(t4, t1, t4);
		FieldMath.squareN(t4, 19, t1);
		FieldMath.multiply(t1, t3, t1);
		FieldMath.squareN(t1, 20, t1);
		FieldMath.multiply(t1, t3, t1);
		FieldMath.squareN(t1, 4, t1);
		FieldMath.multiply(t1, t2, t1);
		FieldMath.squareN(t1, 6, t1);
		FieldMath.multiply(t1, t2, t1);
		FieldMath.square(t1, t1);
		FieldMath.square(t1, t2);
		if (l3.a(x, t2))
			return new Sect131FieldElement(t1);
		else
			return null;
	}

	@Override
	public FieldElement2 divide(FieldElement2 other) {
		int z[] = l3.a();
		// Runs the same call invert uses on the other element's value, then multiplies by this
		// value; other must be a Sect131FieldElement or the cast throws ClassCastException.
		i3.a(FieldMath.PRIME, ((Sect131FieldElement) other).value, z);
		FieldMath.multiply(z, value, z);
		return new Sect131FieldElement(z);
	}

	@Override
	public FieldElement2 addOne() {
		int z[] = l3.a();
		FieldMath.addOne(value, z);
		return new Sect131FieldElement(z);
	}

	@Override
	public FieldElement2 add(FieldElement2 other) {
		int z[] = l3.a();
		FieldMath.add(value, ((Sect131FieldElement) other).value, z);
		return new Sect131FieldElement(z);
	}

	@Override
	public FieldElement2 negate() {
		int z[] = l3.a();
		FieldMath.negate(value, z);
		return new Sect131FieldElement(z);
	}

	@Override
	public FieldElement2 multiply(FieldElement2 other) {
		int z[] = l3.a();
		FieldMath.multiply(value, ((Sect131FieldElement) other).value, z);
		return new Sect131FieldElement(z);
	}

	@Override
	public FieldElement2 square() {
		int z[] = l3.a();
		FieldMath.square(value, z);
		return new Sect131FieldElement(z);
	}

	@Override
	public FieldElement2 subtract(FieldElement2 other) {
		int z[] = l3.a();
		FieldMath.subtract(value, ((Sect131FieldElement) other).value, z);
		return new Sect131FieldElement(z);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof Sect131FieldElement))
			return false;
		else {
			Sect131FieldElement other = (Sect131FieldElement) obj;
			// Compares the word arrays with the same helper sqrt uses to check its result.
			return l3.a(value, other.value);
		}
	}

	@Override
	public boolean testBitZero() {
		return l3.a(value, 0) == 1;
	}

	@Override
	public BigInteger toBigInteger() {
		return l3.c(value);
	}

	@Override
	public int getFieldSize() {
		// Taken from the bit length of MODULUS rather than a fixed constant.
		return fieldOrder.bitLength();
	}

	@Override
	public int hashCode() {
		// Mixes the modulus hash with a hash of the first six words, so equal elements hash alike.
		return fieldOrder.hashCode() ^ HashUtil.hash(value, 0, 6);
	}

	@Override
	public boolean isZero() {
		return l3.b(value);
	}

	@Override
	public FieldElement2 invert() {
		int z[] = l3.a();
		i3.a(FieldMath.PRIME, value, z);
		return new Sect131FieldElement(z);
	}

	@Override
	public boolean isOne() {
		return l3.a(value);
	}
}
