/*
 * Implements negation, addition, doubling and a combined 2P + Q step for elliptic curve points
 * over a binary field, holding each point as x, a stored y and one z coordinate. The stored y is
 * not the affine y. getYCoord recovers the affine y as (y + x)·x, divided by z when z is not one.
 * Each operation treats a point whose x is zero as a special case. Results are built through the
 * package-private constructor that takes a z array, so they stay projective until normalized.
 */
package app.core;

public class BinaryFieldPoint extends ECPointBase
{
    public BinaryFieldPoint(ECCurve curve, FieldElement2 x, FieldElement2 y)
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

        FieldElement2 X = this.x, Y = this.y;
        // A point with zero x is its own negative here, so it is returned unchanged.
        if (X.isZero())
        {
            return this;
        }

        FieldElement2 z = zs[0];
        // Negation keeps x and z and adds z to the stored y, so with z equal to one the new stored
        // y is y + 1.
        return new BinaryFieldPoint(curve, X, Y.add(z), new FieldElement2[]{ z },
                compressed);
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

        ECCurve curve = getCurve();
        FieldElement2 X1 = this.x;
        FieldElement2 X2 = b.getRawXCoord();
        // The zero-x point is handled only as the second operand, so the call is swapped when this
        // is that point. When both points have zero x, the sum is infinity.
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return curve.getInfinity();
            }
            return b.add(this);
        }

        FieldElement2 X3, Y3, Z3, L;

        FieldElement2 Y1 = this.y, Z1 = zs[0];
        FieldElement2 Y2 = b.getRawYCoord(), Z2 = b.getZCoord(0);

        // Each point's x and y are scaled by the other point's z, which puts both over a common
        // denominator without an inversion. A z of one skips the multiply.
        boolean Z1IsOne = Z1.isOne();
        FieldElement2 U2 = X2, S2 = Y2;
        if (!Z1IsOne)
        {
            U2 = U2.multiply(Z1);
            S2 = S2.multiply(Z1);
        }

        boolean Z2IsOne = Z2.isOne();
        FieldElement2 U1 = X1, S1 = Y1;
        if (!Z2IsOne)
        {
            U1 = U1.multiply(Z2);
            S1 = S1.multiply(Z2);
        }

        FieldElement2 A = S1.add(S2);
        FieldElement2 B = U1.add(U2);

        // In a binary field an element added to itself is zero, so B is zero exactly when the
        // scaled x values match and A when the scaled y values match. Both matching means the same
        // point, so it is doubled. Only x matching means the two points cancel to infinity.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return twice();
            }
            return curve.getInfinity();
        }

        // When b has zero x, this point is normalized so the slope can be formed directly as (yP +
        // y2)/xP, and the result gets z equal to one.
        if (X2.isZero())
        {
            ECPoint p = normalize();
            FieldElement2 XP = p.getXCoord(), YP = p.getYCoord();
            FieldElement2 lambda = YP.add(Y2).divide(XP);
            X3 = lambda.square().add(lambda).add(XP).addOne();
            // A zero result x gives the zero-x point, whose stored y is the square root of the
            // curve's b.
            if (X3.isZero())
            {
                return new BinaryFieldPoint(curve, X3, curve.getB().sqrt(),
                        compressed);
            }
            Y3 = lambda.multiply(XP.add(X3)).add(X3).add(YP).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(CurveConstants.ONE);
        }
        else
        {
            FieldElement2 AU1 = A.multiply(U1);
            FieldElement2 AU2 = A.multiply(U2);
            FieldElement2 C = AU1.multiply(AU2);
            // A zero product C means the sum has zero x, so the zero-x point is returned with
            // sqrt(b) as its y.
            if (C.isZero()) {
                return new BinaryFieldPoint(curve, C, curve
                        .getB().sqrt(), compressed);
            }
            B = B.square();
            X3 = C;

            // L becomes the new z after the Z1 factor is applied below. Z2 is multiplied in only
            // when it is not one, matching how U1 and S1 were scaled.
            L = A.multiply(B);
            if (!Z2IsOne)
            {
                L = L.multiply(Z2);
            }

            Y3 = AU2.add(B).squarePlusProduct(L, Y1.add(Z1));
            Z3 = L;
            if (!Z1IsOne)
            {
                Z3 = Z3.multiply(Z1);
            }
        }

        return new BinaryFieldPoint(curve, X3, Y3, new FieldElement2[]{ Z3 }, compressed);
    }

    @Override
    public ECPoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();

        FieldElement2 X1 = this.x;
        // Doubling the zero-x point gives infinity.
        if (X1.isZero())
        {
            return curve.getInfinity();
        }

        FieldElement2 Y1 = this.y, Z1 = zs[0];

        FieldElement2 L1 = Y1, Z1Sqr = Z1;
        if (!Z1.isOne())
        {
            Z1Sqr = Z1Sqr.square();
            L1 = L1.multiply(Z1);
        }
        // T combines y², y·z and z². With z equal to one it reduces to y² + y + 1.
        FieldElement2 T = Y1.square().add(L1).add(Z1Sqr);
        // A zero T means the double has zero x, so the zero-x point with sqrt(b) as its y is
        // returned.
        if (T.isZero())
        {
            return new BinaryFieldPoint(curve, T, curve.getB().sqrt(), compressed);
        }

        FieldElement2 X3 = T.square();
        // Z3 is T·z² and L2 is x·z. Both skip the multiply when z is one.
        FieldElement2 Z3 = Z1.isOne() ? T : T.multiply(Z1Sqr);

        FieldElement2 L2 = Z1.isOne() ? X1 : X1.multiply(Z1);
        FieldElement2 Y3 = L2.squarePlusProduct(T, L1).add(X3).add(Z3);

        return new BinaryFieldPoint(curve, X3, Y3, new FieldElement2[]{ Z3 }, compressed);
    }

    /**
     * Computes 2·this + b in one pass only when b has z equal to one and nonzero x. Every other
     * case returns early or falls back to twice().add(b).
     */
    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        ECCurve curve = getCurve();

        FieldElement2 X1 = this.x;
        // Doubling the zero-x point gives infinity, so the result is just b.
        if (X1.isZero())
        {
            return b;
        }

        FieldElement2 X2 = b.getRawXCoord();
        FieldElement2 Z2 = b.getZCoord(0);
        // The combined formula below assumes b is affine and is not the zero-x point.
        if (X2.isZero() || !Z2.isOne())
        {
            return twice().add(b);
        }

        FieldElement2 Y1 = this.y, Z1 = zs[0];
        FieldElement2 Y2 = b.getRawYCoord();

        FieldElement2 X1Sqr = X1.square();
        FieldElement2 Y1Sqr = Y1.square();
        FieldElement2 Z1Sqr = Z1.square();
        FieldElement2 Y1Z1 = Y1.multiply(Z1);

        FieldElement2 h = Z1Sqr.add(Y1Sqr).add(Y1Z1);
        FieldElement2 x = Y2.multiply(Z1Sqr);
        x = x.add(Y1Sqr).multiplyPlusProduct(h, X1Sqr, Z1Sqr);
        FieldElement2 v = X2.multiply(Z1Sqr);
        FieldElement2 t = v.add(h).square();
        // A zero t means the double of this and b share x. If x is also zero they are the same
        // point and b is doubled; otherwise they cancel to infinity.
        if (t.isZero())
        {
            if (x.isZero())
            {
                return b.twice();
            }
            return curve.getInfinity();
        }
        // A zero x means the result has zero x, so it is built as the zero-x point.
        if (x.isZero())
        {
            return new BinaryFieldPoint(curve, x, curve.getB().sqrt(),
                    compressed);
        }
        FieldElement2 X3 = x.square().multiply(v);
        FieldElement2 Z3 = x.multiply(t).multiply(Z1Sqr);
        FieldElement2 u = x.add(t).square().multiplyPlusProduct(h, Y2.addOne(), Z3);
        return new BinaryFieldPoint(curve, X3, u, new FieldElement2[]{ Z3 }, compressed);
    }

    /**
     * Converts the stored y to the affine y as (y + x)·x, dividing by z when z is not one.
     * Infinity and the zero-x point return their stored y as is.
     */
    @Override
    public FieldElement2 getYCoord()
    {
        FieldElement2 X = this.x, Y = this.y;

        if (isInfinity() || X.isZero())
        {
            return Y;
        }

        FieldElement2 L = Y.add(X).multiply(X);
        FieldElement2 Z = zs[0];
        if (!Z.isOne())
        {
            L = L.divide(Z);
        }
        return L;
    }

    /**
     * Rejects a point where exactly one of x and y is null. Both null is accepted.
     */
    public BinaryFieldPoint(ECCurve curve, FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        super(curve, x, y);
        if (((x == null) != (y == null)))
        {
            throw new IllegalArgumentException(Strings.get(1761));
        }
        this.compressed = withCompression;
    }

    /**
     * Takes z coordinates without the null check and is used for every projective result built
     * above.
     */
    BinaryFieldPoint(ECCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        super(curve, x, y, zs);
        this.compressed = withCompression;
    }
}
