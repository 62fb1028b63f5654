/*
 * Represents an element of a 409-bit binary field as an array of 64-bit limbs. Each field
 * operation delegates to Field409Arithmetic with the limbs of this and of the operand, then wraps
 * the output array in a new element rather than changing this one. The fused forms sumOfProducts
 * and squareAndAdd write two products into one unreduced buffer and reduce only once.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.q3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

import java.math.BigInteger;

public class BinaryFieldElement2 extends FieldElement2 {
    /**
     * Bit 0 of limbs[0] is the lowest bit, as isOdd reads it; the protected constructor stores a
     * given array as is.
     */
    protected long[] limbs;

    @Override
    public FieldElement2 normalize() {
        return this;
    }

    @Override
    public FieldElement2 negate() {
        long[] result = q3.a();
        Field409Arithmetic.negate(limbs, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public FieldElement2 squareRepeated(int count) {
        // A count of 0 or less returns this unchanged; a count of 3 applies three successive
        // squarings.
        if (count < 1) {
            return this;
        }
        long[] result = q3.a();
        Field409Arithmetic.squareRepeated(limbs, count, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public FieldElement2 multiplyBySquare(FieldElement2 x) {
        // Computes this times x squared by squaring x first.
        return multiply(x.square());
    }

    @Override
    public FieldElement2 sumOfProducts(FieldElement2 x, FieldElement2 y, FieldElement2 z) {
        long[] aLimbs = this.limbs;
        // Every operand must be a BinaryFieldElement2, or the cast throws ClassCastException.
        long[] xLimbs = ((BinaryFieldElement2) x).limbs;
        long[] yLimbs = ((BinaryFieldElement2) y).limbs;
        long[] zLimbs = ((BinaryFieldElement2) z).limbs;
        long[] temp = t3.b(13);
        Field409Arithmetic.multiplyUnreduced(aLimbs, xLimbs, temp);
        // Both products are written into the same temp before a single reduce into result.
        Field409Arithmetic.multiplyUnreduced(yLimbs, zLimbs, temp);
        long[] result = q3.a();
        Field409Arithmetic.reduce(temp, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public FieldElement2 sqrt() {
        long[] result = q3.a();
        Field409Arithmetic.sqrt(limbs, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public FieldElement2 divideBy(FieldElement2 x) {
        return divide(x);
    }

    @Override
    public FieldElement2 squareAndAdd(FieldElement2 x, FieldElement2 y) {
        long[] aLimbs = this.limbs;
        long[] xLimbs = ((BinaryFieldElement2) x).limbs;
        long[] yLimbs = ((BinaryFieldElement2) y).limbs;
        long[] temp = t3.b(13);
        // The square of this and the product x·y share one temp and one reduce.
        Field409Arithmetic.squareUnreduced(aLimbs, temp);
        Field409Arithmetic.multiplyUnreduced(xLimbs, yLimbs, temp);
        long[] result = q3.a();
        Field409Arithmetic.reduce(temp, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public FieldElement2 multiplyAdd(FieldElement2 x, FieldElement2 y, FieldElement2 z) {
        return sumOfProducts(x, y, z);
    }

    @Override
    public FieldElement2 multiply(FieldElement2 x) {
        long[] result = q3.a();
        Field409Arithmetic.multiply(limbs, ((BinaryFieldElement2) x).limbs, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public FieldElement2 cube() {
        long[] result = q3.a();
        Field409Arithmetic.cube(limbs, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public FieldElement2 divide(FieldElement2 x) {
        long[] result = q3.a();
        Field409Arithmetic.divide(limbs, ((BinaryFieldElement2) x).limbs, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public boolean isOdd() {
        return (limbs[0] & 1) != 0;
    }

    @Override
    public BigInteger toBigInteger() {
        return q3.c(limbs);
    }

    @Override
    public int getFieldSize() {
        // This is the same bit bound the BigInteger constructor enforces.
        return 409;
    }

    @Override
    public int hashCode() {
        return 0x3e68e7 ^ HashUtil.hash(limbs, 0, 7);
    }

    @Override
    public boolean isZero() {
        return q3.b(limbs);
    }

    @Override
    public FieldElement2 square() {
        long[] result = q3.a();
        Field409Arithmetic.square(limbs, result);
        return new BinaryFieldElement2(result);
    }

    @Override
    public boolean isOne() {
        return q3.a(limbs);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BinaryFieldElement2)) {
            return false;
        }
        BinaryFieldElement2 other = (BinaryFieldElement2) o;
        return q3.a(this.limbs, other.limbs);
    }

    public BinaryFieldElement2(BigInteger x) {
        // Accepts 0 up to 2^409 − 1; 2^409 has bitLength 410 and is rejected, as are null and
        // negative values.
        if (x == null || x.signum() < 0 || x.bitLength() > 409) {
            throw new IllegalArgumentException(Strings.getString(3871));
        }
        this.limbs = Field409Arithmetic.fromBigInteger(x);
    }

    public BinaryFieldElement2() {
        this.limbs = q3.a();
    }

    /**
     * The array is kept without a copy, so the caller must not change it afterward.
     */
    protected BinaryFieldElement2(long[] limbs) {
        this.limbs = limbs;
    }
}
