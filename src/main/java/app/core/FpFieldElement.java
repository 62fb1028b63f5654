/*
 * Element of the prime field whose modulus Q is PrimeCurve2.fieldOrder, held as an int array of
 * limbs. Each arithmetic method gets a result array from k3.a(), fills it through FpArithmetic or
 * i3, and wraps it in a new element. sqrt builds its candidate root by repeated squaring and
 * multiplying, then confirms it by squaring it again.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.i3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k3;

import java.math.BigInteger;

public class FpFieldElement extends FieldElement2
{
    public static final BigInteger Q = PrimeCurve2.fieldOrder;

    protected int[] limbs;

    public FpFieldElement(BigInteger x) {
        // Only values from 0 to Q-1 are accepted; Q itself, a negative value or null throws.
        if (x == null || x.signum() < 0 || x.compareTo(Q) >= 0) {
            throw new IllegalArgumentException(Resources2.getString(3275));
        }
        limbs = FpArithmetic.toLimbs(x);
    }

    @Override
    public FieldElement2 sqrt() {
        // Zero and one are their own square roots
        int[] shift = this.limbs;
        if (k3.b(shift) || k3.a(shift)) {
            return this;
        }
        // Two scratch buffers take turns as source and destination through the chain below.
        int[] topBytes = k3.a();
        {
            FpArithmetic.square(shift, topBytes);
            FpArithmetic.multiply(topBytes, shift, topBytes);
        }
        int[] bytes = k3.a();
        {
            // Each step squares the running value n times and multiplies by the previous result,
            // with n doubling 2, 4, 8 up to 64, so long exponents need few multiplications.
            FpArithmetic.squareN(topBytes, 2, bytes);
            FpArithmetic.multiply(bytes, topBytes, bytes);
        }
        {
            FpArithmetic.squareN(bytes, 4, topBytes);
            FpArithmetic.multiply(topBytes, bytes, topBytes);
        }
        {
            FpArithmetic.squareN(topBytes, 8, bytes);
            FpArithmetic.multiply(bytes, topBytes, bytes);
        }
        {
            FpArithmetic.squareN(bytes, 16, topBytes);
            FpArithmetic.multiply(topBytes, bytes, topBytes);
        }
        {
            FpArithmetic.squareN(topBytes, 32, bytes);
            FpArithmetic.multiply(bytes, topBytes, bytes);
        }
        {
            FpArithmetic.squareN(bytes, 64, topBytes);
            FpArithmetic.multiply(topBytes, bytes, topBytes);
        }
        // z is the same buffer as bytes, which leaves topBytes free to hold the square used in the
        // final check.
        int[] z = bytes;
        {
            FpArithmetic.square(topBytes, z);
            FpArithmetic.multiply(z, shift, z);
        }
        // Twenty-nine more squarings finish the candidate in z, and the square of the result goes
        // into topBytes for the comparison.
        FpArithmetic.squareN(z, 29, z);
        FpArithmetic.square(z, topBytes);

        // The candidate is a root only if its square gives back this element
        return k3.a(shift, topBytes) ? new FpFieldElement(z) : null;
    }

    public int getFieldSize() {
        return Q.bitLength();
    }

    public FpFieldElement() {
        this.limbs = k3.a();
    }

    /**
     * The given array is kept as is, not copied, so the caller must not reuse it afterwards; sqrt
     * hands over z this way.
     */
    protected FpFieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    public boolean equals(Object another) {
        if (another == this) {
            return true;
        }

        // Only another FpFieldElement can be equal, and the result is decided by comparing the two
        // limb arrays.
        if (!(another instanceof FpFieldElement)) {
            return false;
        }

        FpFieldElement o = (FpFieldElement) another;

        return k3.a(limbs, o.limbs);
    }

    public FieldElement2 add(FieldElement2 b) {
        int[] z = k3.a();
        FpArithmetic.add(limbs, ((FpFieldElement) b).limbs, z);
        return new FpFieldElement(z);
    }

    public FieldElement2 invert() {
        int[] z = k3.a();
        i3.a(FpArithmetic.modulus, limbs, z);
        return new FpFieldElement(z);
    }

    public FieldElement2 negate() {
        int[] z = k3.a();
        FpArithmetic.negate(limbs, z);
        return new FpFieldElement(z);
    }

    public BigInteger toBigInteger() {
        return k3.c(limbs);
    }

    public int hashCode() {
        // Mixes the hash of Q with a hash of the limb array, so elements with equal limbs hash
        // alike, as equals requires.
        return Q.hashCode() ^ HashUtil.hash(limbs, 0, 5);
    }

    public FieldElement2 multiply(FieldElement2 b) {
        int[] z = k3.a();
        i3.a(FpArithmetic.modulus, ((FpFieldElement) b).limbs, z);
        FpArithmetic.multiply(z, limbs, z);
        return new FpFieldElement(z);
    }

    public FieldElement2 multiplyAddToExt(FieldElement2 b) {
        int[] z = k3.a();
        FpArithmetic.multiply(limbs, ((FpFieldElement) b).limbs, z);
        return new FpFieldElement(z);
    }

    public boolean isOne() {
        return k3.a(limbs, 0) == 1;
    }

    public boolean isZero() {
        return k3.b(limbs);
    }

    public boolean isOdd() {
        return k3.a(limbs);
    }

    public FieldElement2 square() {
        int[] z = k3.a();
        FpArithmetic.square(limbs, z);
        return new FpFieldElement(z);
    }

    public FieldElement2 subtract(FieldElement2 b) {
        int[] z = k3.a();
        FpArithmetic.subtract(limbs, ((FpFieldElement) b).limbs, z);
        return new FpFieldElement(z);
    }

    public FieldElement2 twice() {
        int[] z = k3.a();
        FpArithmetic.twice(limbs, z);
        return new FpFieldElement(z);
    }
}
