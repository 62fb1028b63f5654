/*
 * Represents a value in the prime field whose modulus is BinaryFieldCurve.ORDER, held as an int
 * limb array, and implements FieldElement2 arithmetic through PrimeFieldMath and helper routines.
 * Each operation returns a new PrimeFieldElement around a result array and never reassigns this
 * element's limbs. Binary operations cast their argument to PrimeFieldElement, so any other
 * FieldElement2 type raises ClassCastException.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.i3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k3;

import java.math.BigInteger;

public class PrimeFieldElement extends FieldElement2 {
    /**
     * Field modulus; bounds the values the constructor accepts and feeds hashCode and
     * getFieldSize.
     */
    public static final BigInteger prime = BinaryFieldCurve.ORDER;
    protected int[] limbs;

    /**
     * Accepts only 0 <= value < prime; null, negative values and prime itself throw
     * IllegalArgumentException.
     */
    public PrimeFieldElement(BigInteger value) {
        if (value != null && value.signum() >= 0 && value.compareTo(prime) < 0) {
            this.limbs = PrimeFieldMath.fromBigInteger(value);
        } else {
            throw new IllegalArgumentException(Strings.get(2655));
        }
    }

    public PrimeFieldElement() {
        this.limbs = k3.a();
    }

    /**
     * Keeps the given array itself rather than a copy, so later writes to that array change this
     * element.
     */
    protected PrimeFieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    /**
     * Returns this unchanged when the isZero or isOne test holds. Otherwise a fixed chain of
     * square, squareN and multiply calls builds a candidate in x4, reusing x2, x3, x6 and x9 as
     * temporaries and often writing a result back into one of its inputs.
     */
    @Override
    public FieldElement2 sqrt() {
        int[] x = this.limbs;
        if (!k3.b(x) && !k3.a(x)) {
            int[] x2 = k3.a();
            PrimeFieldMath.square(x, x2);
            PrimeFieldMath.multiply(x2, x, x2);
            int[] x3 = k3.a();
            PrimeFieldMath.square(x2, x3);
            PrimeFieldMath.multiply(x3, x, x3);
            int[] x4 = k3.a();
            PrimeFieldMath.square(x3, x4);
            PrimeFieldMath.multiply(x4, x, x4);
            int[] x6 = k3.a();
            PrimeFieldMath.squareN(x4, 3, x6);
            PrimeFieldMath.multiply(x6, x3, x6);
            PrimeFieldMath.squareN(x6, 7, x4);
            PrimeFieldMath.multiply(x4, x6, x4);
            PrimeFieldMath.squareN(x4, 3, x6);
            PrimeFieldMath.multiply(x6, x3, x6);
            int[] x9 = k3.a();
            PrimeFieldMath.squareN(x6, 14, x9);
            PrimeFieldMath.multiply(x9, x4, x9);
            PrimeFieldMath.squareN(x9, 31, x4);
            PrimeFieldMath.multiply(x4, x9, x4);
            PrimeFieldMath.squareN(x4, 62, x9);
            PrimeFieldMath.multiply(x9, x4, x9);
            PrimeFieldMath.squareN(x9, 3, x4);
            PrimeFieldMath.multiply(x4, x3, x4);
            PrimeFieldMath.squareN(x4, 18, x4);
            PrimeFieldMath.multiply(x4, x6, x4);
            PrimeFieldMath.squareN(x4, 2, x4);
            PrimeFieldMath.multiply(x4, x, x4);
            PrimeFieldMath.squareN(x4, 3, x4);
            PrimeFieldMath.multiply(x4, x2, x4);
            PrimeFieldMath.squareN(x4, 6, x4);
            PrimeFieldMath.multiply(x4, x3, x4);
            PrimeFieldMath.squareN(x4, 2, x4);
            PrimeFieldMath.multiply(x4, x, x4);
            // The candidate's square is placed in x2 and checked against the input; a new element
            // is returned only when that check passes, otherwise null.
            PrimeFieldMath.square(x4, x2);
            return k3.a(x, x2) ? new PrimeFieldElement(x4) : null;
        } else {
            return this;
        }
    }

    @Override
    public FieldElement2 multiply(FieldElement2 element) {
        int[] buffer = k3.a();
        i3.a(PrimeFieldMath.MODULUS, ((PrimeFieldElement) element).limbs, buffer);
        PrimeFieldMath.multiply(buffer, this.limbs, buffer);
        return new PrimeFieldElement(buffer);
    }

    @Override
    public FieldElement2 negate() {
        int[] x = k3.a();
        PrimeFieldMath.negate(this.limbs, x);
        return new PrimeFieldElement(x);
    }

    @Override
    public FieldElement2 add(FieldElement2 element) {
        int[] z = k3.a();
        PrimeFieldMath.add(this.limbs, ((PrimeFieldElement)element).limbs, z);
        return new PrimeFieldElement(z);
    }

    @Override
    public FieldElement2 twice() {
        int[] z = k3.a();
        PrimeFieldMath.twice(this.limbs, z);
        return new PrimeFieldElement(z);
    }

    @Override
    public FieldElement2 scale(FieldElement2 element) {
        int[] z = k3.a();
        PrimeFieldMath.multiply(this.limbs, ((PrimeFieldElement)element).limbs, z);
        return new PrimeFieldElement(z);
    }

    @Override
    public FieldElement2 square() {
        int[] z = k3.a();
        PrimeFieldMath.square(this.limbs, z);
        return new PrimeFieldElement(z);
    }

    @Override
    public FieldElement2 subtract(FieldElement2 element) {
        int[] subtractMe = k3.a();
        PrimeFieldMath.subtract(this.limbs, ((PrimeFieldElement)element).limbs, subtractMe);
        return new PrimeFieldElement(subtractMe);
    }

    @Override
    public boolean isOdd() {
        return k3.a(this.limbs, 0) == 1;
    }

    @Override
    public BigInteger toBigInteger() {
        return k3.c(this.limbs);
    }

    /**
     * Bit length of the modulus, whatever this element's value.
     */
    @Override
    public int getFieldSize() {
        return prime.bitLength();
    }

    /**
     * Combines the modulus hash with HashUtil's hash of the limbs.
     */
    @Override
    public int hashCode() {
        return prime.hashCode() ^ HashUtil.hash(this.limbs, 0, 5);
    }

    @Override
    public boolean isZero() {
        return k3.b(this.limbs);
    }

    @Override
    public FieldElement2 invert() {
        int[] x1 = k3.a();
        i3.a(PrimeFieldMath.MODULUS, this.limbs, x1);
        return new PrimeFieldElement(x1);
    }

    @Override
    public boolean isOne() {
        return k3.a(this.limbs);
    }

    /**
     * The same instance is equal and any non-PrimeFieldElement is not; otherwise the two limb
     * arrays are compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PrimeFieldElement)) {
            return false;
        } else {
            PrimeFieldElement fe = (PrimeFieldElement)obj;
            return k3.a(this.limbs, fe.limbs);
        }
    }
}
