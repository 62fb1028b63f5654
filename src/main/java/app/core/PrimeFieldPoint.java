/*
 * Implements arithmetic for curve points over a prime field, holding each point as x, y and one z
 * coordinate. add scales x by z² and y by z³, consistent with Jacobian coordinates. add and twice
 * work directly on the int arrays inside PrimeFieldElement through PrimeFieldArith, and reuse
 * scratch arrays as the values of the result elements. negate flips y, negate2 computes twice()
 * plus this, and twicePlus uses negate2 for the same object or falls back to twice().add(b).
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

public class PrimeFieldPoint extends AbstractPrimeFieldPoint
{
    public PrimeFieldPoint(ECCurve curve,
                           FieldElement2 x,
                           FieldElement2 y)
    {
        this(curve, x, y, false);
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        // Keeps x and z and negates y, passing this point's own zs array to the result.
        return new PrimeFieldPoint(curve, x, y.negate(), zs, compressed);
    }

    @Override
    public ECPoint negate2()
    {
        // A point with zero y doubles to infinity, and that plus the point is the point itself, so
        // it is returned.
        if (isInfinity() || y.isZero())
            return this;

        return twice().add(this);
    }

    @Override
    public ECPoint add(ECPoint b)
    {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }
        // This is an identity check only. An equal but distinct object reaches the same doubling
        // through the zero test on H below.
        if (this == b)
        {
            return twice();
        }

        ECCurve curve = getCurve();

        PrimeFieldElement X1 = (PrimeFieldElement) this.x;
        PrimeFieldElement Y1 = (PrimeFieldElement) this.y;

        PrimeFieldElement X2 = (PrimeFieldElement) b.getXCoord();
        PrimeFieldElement Y2 = (PrimeFieldElement) b.getYCoord();

        PrimeFieldElement Z1 = (PrimeFieldElement) zs[0];
        PrimeFieldElement Z2 = (PrimeFieldElement) b.getZCoord(0);

        int[] tt1 = n3.c();
        int[] t2 = n3.a();
        int[] t3 = n3.a();
        int[] t4 = n3.a();

        // Builds U2 = X2·Z1² in t2 and S2 = Y2·Z1³ in t3. With Z1 equal to one, b's own values are
        // used and only read.
        boolean Z1IsOne = Z1.isOne();
        int[] U2;
        int[] S2;
        if (Z1IsOne)
        {
            U2 = X2.value;
            S2 = Y2.value;
        }
        else
        {
            PrimeFieldArith.square(Z1.value, t3);
            PrimeFieldArith.multiply(t3, X2.value, t2);
            PrimeFieldArith.multiply(t3, Z1.value, t3);
            PrimeFieldArith.multiply(t3, Y2.value, t3);
            U2 = t2;
            S2 = t3;
        }

        // Builds U1 = X1·Z2² in tt1 and S1 = Y1·Z2³ in t4, or uses this point's values when Z2 is
        // one.
        boolean Z2IsOne = Z2.isOne();
        int[] t5;
        int[] t6;
        if (Z2IsOne)
        {
            t5 = X1.value;
            t6 = Y1.value;
        }
        else
        {
            PrimeFieldArith.square(Z2.value, t4);
            PrimeFieldArith.multiply(t4, X1.value, tt1);
            PrimeFieldArith.multiply(t4, Z2.value, t4);
            PrimeFieldArith.multiply(t4, Y1.value, t4);
            t5 = tt1;
            t6 = t4;
        }

        int[] t7 = n3.a();
        // H = U1 − U2 goes to t7 and R = S1 − S2 overwrites t2, after U2 was last read from it.
        PrimeFieldArith.subtract(t5, U2, t7);
        PrimeFieldArith.subtract(t6, S2, t2);

        // Equal scaled x means equal or opposite points: a zero R doubles, otherwise the sum is
        // infinity.
        if (n3.b(t7))
        {
            if (n3.b(t2))
            {
                return twice();
            }

            return curve.getInfinity();
        }

        // t3 becomes H² and then U1·H², and t9 becomes H³ and is then negated before the combined
        // steps that follow.
        PrimeFieldArith.square(t7, t3);
        int[] t9 = n3.a();
        PrimeFieldArith.multiply(t3, t7, t9);
        PrimeFieldArith.multiply(t3, t5, t3);
        PrimeFieldArith.negate(t9, t9);
        n3.c(t6, t9, tt1);
        PrimeFieldArith.reduce32(n3.b(t3, t3, t9), t9);

        // t4, which may hold S1, is reused for X3 only after S1's last read. X3 is R² minus t9.
        PrimeFieldElement X3 = new PrimeFieldElement(t4);
        PrimeFieldArith.square(t2, X3.value);
        PrimeFieldArith.subtract(X3.value, t9, X3.value);

        // Y3 starts as t3 − X3, then R times it is folded into the wide accumulator tt1 and
        // reduced.
        PrimeFieldElement Y3 = new PrimeFieldElement(t9);
        PrimeFieldArith.subtract(t3, X3.value, Y3.value);
        PrimeFieldArith.multiplyAddToExt(Y3.value, t2, tt1);
        PrimeFieldArith.reduce(tt1, Y3.value);

        // Z3 = H·Z1·Z2, skipping each factor equal to one.
        PrimeFieldElement Z3 = new PrimeFieldElement(t7);
        if (!Z1IsOne)
        {
            PrimeFieldArith.multiply(Z3.value, Z1.value, Z3.value);
        }
        if (!Z2IsOne)
        {
            PrimeFieldArith.multiply(Z3.value, Z2.value, Z3.value);
        }

        FieldElement2[] zs = { Z3 };

        return new PrimeFieldPoint(curve, X3, Y3, zs, compressed);
    }

    @Override
    public ECPoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        PrimeFieldElement Y1 = (PrimeFieldElement) this.y;
        // A point with zero y doubles to infinity.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        PrimeFieldElement X1 = (PrimeFieldElement) this.x;
        PrimeFieldElement Z1 = (PrimeFieldElement) zs[0];

        int[] t1 = n3.a();
        int[] t2 = n3.a();
        // Y1Squared holds Y1² and t4 holds Y1⁴.
        int[] Y1Squared = n3.a();
        PrimeFieldArith.square(Y1.value, Y1Squared);
        int[] t4 = n3.a();
        PrimeFieldArith.square(Y1Squared, t4);

        // t6 is Z1² or, when Z1 is one, Z1 itself, since 1² is 1.
        boolean Z1IsOne = Z1.isOne();
        int[] t6 = Z1.value;
        if (!Z1IsOne)
        {
            t6 = t2;
            PrimeFieldArith.square(Z1.value, t2);
        }

        // t2 takes (X1 + Z1²)(X1 − Z1²), while t1 keeps X1 − Z1² only until it is overwritten from
        // Y1⁴.
        PrimeFieldArith.subtract(X1.value, t6, t1);

        PrimeFieldArith.add(X1.value, t6, t2);

        PrimeFieldArith.multiply(t2, t1, t2);
        PrimeFieldArith.reduce32(n3.b(t2, t2, t2), t2);

        // Y1Squared is replaced by X1·Y1² before being reduced in place.
        PrimeFieldArith.multiply(Y1Squared, X1.value, Y1Squared);
        PrimeFieldArith.reduce32(t3.c(8, Y1Squared, 2, 0), Y1Squared);
        PrimeFieldArith.reduce32(t3.a(8, t4, 3, 0, t1), t1);

        // t4 is reused for X3 after Y1⁴ was consumed, giving X3 = t2² minus Y1Squared twice.
        PrimeFieldElement X3 = new PrimeFieldElement(t4);
        PrimeFieldArith.square(t2, X3.value);
        PrimeFieldArith.subtract(X3.value, Y1Squared, X3.value);
        PrimeFieldArith.subtract(X3.value, Y1Squared, X3.value);

        // Y3 = (Y1Squared − X3)·t2 − t1.
        PrimeFieldElement Y3 = new PrimeFieldElement(Y1Squared);
        PrimeFieldArith.subtract(Y1Squared, X3.value, Y3.value);
        PrimeFieldArith.multiply(Y3.value, t2, Y3.value);
        PrimeFieldArith.subtract(Y3.value, t1, Y3.value);

        // Z3 = 2·Y1, times Z1 unless Z1 is one.
        PrimeFieldElement Z3 = new PrimeFieldElement(t2);
        PrimeFieldArith.twice(Y1.value, Z3.value);
        if (!Z1IsOne)
        {
            PrimeFieldArith.multiply(Z3.value, Z1.value, Z3.value);
        }

        FieldElement2[] zs = { Z3 };

        return new PrimeFieldPoint(curve, X3, Y3, zs, compressed);
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        // For the same object, 2P + P is computed by negate2.
        if (this == b)
        {
            return negate2();
        }

        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        // A point with zero y doubles to infinity, so the sum is b.
        if (y.isZero())
        {
            return b;
        }

        return twice().add(b);
    }

    /**
     * Rejects a point where exactly one of x and y is null. Both null is accepted.
     */
    public PrimeFieldPoint(ECCurve curve, FieldElement2 x, FieldElement2 y, boolean compressed)
    {
        super(curve, x, y);
        if (((x == null) != (y == null)))
        {
            throw new IllegalArgumentException(Strings.get(1762));
        }
        this.compressed = compressed;
    }

    /**
     * Takes z coordinates without the null check and is used for every projective result built
     * above.
     */
    PrimeFieldPoint(ECCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean compressed)
    {
        super(curve, x, y, zs);
        this.compressed = compressed;
    }
}
