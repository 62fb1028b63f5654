/*
 * Adds, negates and doubles points on a characteristic-two curve, and computes 2P+Q, in
 * coordinates where x holds X, y holds the lambda value (getY converts it back) and zs[0] holds a
 * single Z. Each operation first handles the point at infinity and points whose X is zero, then
 * runs the general formula. It returns a new point on the same curve that keeps this point's
 * compression flag. twicePlus has its own combined formula only for an argument with Z one and
 * nonzero X; any other argument goes through twice and then add.
 */
package app.core;

public class BinaryPoint2 extends ECPointBase
{
    /**
     * Creates an uncompressed point; the four-argument constructor applies the null pairing check.
     */
    public BinaryPoint2(ECCurve curve, FieldElement2 x, FieldElement2 y)
    {
        this(curve, x, y, false);
    }

    @Override
    public ECPoint negate()
    {
        if (this.isInfinity())
        {
            return this;
        }

        FieldElement2 x = this.x;
        // A point with X zero is its own negative, which twice also relies on.
        if (x.isZero())
        {
            return this;
        }

        // Negation keeps X and Z and adds Z into the lambda value held in y; in characteristic
        // two, adding twice undoes itself.
        FieldElement2 X = this.y, L = this.zs[0];
        return new BinaryPoint2(curve, x, X.add(L), new FieldElement2[]{ L }, this.compressed);
    }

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

        BinaryPoint2 aDelegate = this;
        ECCurve curve = aDelegate.getCurve();

        FieldElement2
            X1 = aDelegate.x,
            X2 = b.getRawXCoord();

        // When this point has X zero, two X-zero points sum to infinity. Otherwise the operands
        // swap, so the X-zero point becomes the argument and the branch further down handles it.
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return curve.getInfinity();
            }
            return b.add(aDelegate);
        }

        FieldElement2 Y1 = aDelegate.y, Z1 = aDelegate.zs[0], Y2 = b.getRawYCoord(), Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        FieldElement2 U2, S2;
        // Each side is multiplied by the other point's Z to reach a common denominator; a Z of one
        // skips the multiplication.
        if (!Z1IsOne)
        {
            U2 = X2.multiply(Z1);
            S2 = Y2.multiply(Z1);
        }
        else
        {
            U2 = X2;
            S2 = Y2;
        }

        boolean Z2IsOne = Z2.isOne();
        FieldElement2 U1, S1;
        if (!Z2IsOne)
        {
            U1 = X1.multiply(Z2);
            S1 = Y1.multiply(Z2);
        }
        else
        {
            U1 = X1;
            S1 = Y1;
        }

        FieldElement2 A = S1.add(S2);
        FieldElement2 B = U1.add(U2);

        // B zero means both points share X. If A is zero too, they are the same point and it is
        // doubled; otherwise they are negatives and the sum is infinity.
        if (B.isZero())
        {
            if (A.isZero())
            {
                return this.twice();
            }

            return curve.getInfinity();
        }

        FieldElement2 X3, L, Z3;
        // Here the argument has X zero. Only its raw y is used: the sum comes from the affine form
        // of this point, and the result gets Z one.
        if (X2.isZero())
        {
            // work from the affine coordinates of this point
            ECPoint p = this.normalize();
            FieldElement2 pX = p.getX(), pY = p.getY();

            FieldElement2 l = pY.add(Y2).divide(pX);

            X3 = l.square().add(l).add(pX).add(curve.getA());

            // An X-zero result is built with y set to the square root of the curve's b, the same
            // form twice and twicePlus return.
            if (X3.isZero())
            {
                return new BinaryPoint2(curve, X3, curve.getB().sqrt(), this.compressed);
            }

            Z3 = l.multiply(pX.add(X3)).add(X3).add(pY).divide(X3).add(X3);
            L = curve.fromBigInteger(CurveConstants.ONE);
        }
        else
        {
            FieldElement2 C, L2a, L2b, L2c;

            // A times each cross-multiplied X gives the new X. A times B squared, scaled by each Z
            // that is not one, becomes L, which is stored as the new Z.
            C = B.square();
            L2a = A.multiply(U1);
            L2b = A.multiply(U2);

            X3 = L2a.multiply(L2b);

            if (X3.isZero())
            {
                return new BinaryPoint2(curve, X3, curve.getB().sqrt(), this.compressed);
            }

            L2c = A.multiply(C);
            if (!Z2IsOne)
            {
                L2c = L2c.multiply(Z2);
            }

            Z3 = L2b.add(C).squarePlusProduct(L2c, Y1.add(Z1));
            L = L2c;
            if (!Z1IsOne)
            {
                L = L.multiply(Z1);
            }
        }

        // Z3 goes into the y slot and L becomes the only Z entry.
        return new BinaryPoint2(curve, X3, Z3, new FieldElement2[]{ L }, this.compressed);
    }

    @Override
    public ECPoint twice()
    {
        if (this.isInfinity())
        {
            return this;
        }

        ECCurve curve = this.getCurve();

        FieldElement2 X1 = this.x;
        if (X1.isZero())
        {
            // A point with X == 0 is it's own additive inverse
            return curve.getInfinity();
        }
        FieldElement2 Y1 = this.y;
        FieldElement2 L1 = this.zs[0];

        // The multiplications by Z are skipped when Z is one: t1 is y times Z, and t2 is Z
        // squared.
        boolean Z1IsOne = L1.isOne();
        FieldElement2 A, B, L2, t1, t2, X3, L, Z3;

        t1 = Y1;
        if (!Z1IsOne)
        {
            t1 = t1.multiply(L1);
        }

        t2 = L1;
        if (!Z1IsOne)
        {
           t2 = t2.square();
        }

        A = curve.getA();
        L2 = Z1IsOne ? A : A.multiply(t2);
        B = Y1.square().add(t1).add(L2);
        // B zero yields the X-zero point with y equal to the square root of b.
        if (B.isZero())
        {
            return new BinaryPoint2(curve, B, curve.getB().sqrt(), this.compressed);
        }

        X3 = B.square();
        L = Z1IsOne ? B : B.multiply(t2);

        // t2 is reused here to hold X times Z.
        t2 = Z1IsOne ? X1 : X1.multiply(L1);
        Z3 = t2.squarePlusProduct(B, t1).add(X3).add(L);

        return new BinaryPoint2(curve, X3, Z3, new FieldElement2[] { L }, this.compressed);
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        if (this.isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this.twice();
        }

        ECCurve curve = this.getCurve();

        FieldElement2 X1 = this.x;
        if (X1.isZero())
        {
            // A point with X == 0 is it's own additive inverse
            return b;
        }

        FieldElement2 U1 = b.getRawXCoord(), L2 = b.getZCoord(0);
        // The combined formula needs an argument with nonzero X and Z one; any other argument is
        // doubled-then-added.
        if (U1.isZero() || !L2.isOne())
        {
            return this.twice().add(b);
        }

        FieldElement2 V1 = this.y, Z1 = this.zs[0];
        FieldElement2 U2 = b.getRawYCoord();

        FieldElement2 X2 = X1.square(),
            V1S = V1.square(),
            Z1S = Z1.square(),
            L1V1Z1 = V1.multiply(Z1);

        FieldElement2 T = curve.getA().multiply(Z1S).add(V1S).add(L1V1Z1);
        FieldElement2 L1 = U2.addOne();
        FieldElement2 rA = curve.getA().add(L1).multiply(Z1S).add(V1S).multiplyPlusProduct(T, X2, Z1S);
        FieldElement2 rS = U1.multiply(Z1S);
        FieldElement2 lamB = rS.add(T).square();
        // If lamB is zero and rA is zero as well, the work passes to b.twice(); otherwise the sum
        // is infinity.
        if (lamB.isZero())
        {
            if (rA.isZero())
            {
                return b.twice();
            }

            return curve.getInfinity();
        }

        // rA zero gives the X-zero point, as in add and twice.
        if (rA.isZero())
        {
            return new BinaryPoint2(curve, rA, curve.getB().sqrt(), this.compressed);
        }

        // rA squared times rS becomes the new X; L3 is the new Z and r goes into the y slot.
        FieldElement2 rG = rA.square().multiply(rS);
        FieldElement2 L3 = rA.multiply(lamB).multiply(Z1S);
        FieldElement2 r = rA.add(lamB).square().multiplyPlusProduct(T, L1, L3);

        return new BinaryPoint2(curve, rG, r, new FieldElement2[]{ L3 }, this.compressed);
    
    }

    @Override
    public FieldElement2 getY()
    {
        FieldElement2 X = this.x, Y = this.y;

        // Check for point at infinity
        if (this.isInfinity() || X.isZero())
        {
            return Y;
        }

        // Y is actually Lambda (X + Y/X) here; convert to affine value on the fly
        FieldElement2 L = Y.add(X).multiply(X);
        // The division is skipped when Z is one, so an affine point returns (Y + X) times X
        // directly.
        FieldElement2 Z = this.zs[0];
        if (!Z.isOne())
        {
            L = L.divide(Z);
        }

        return L;
    }

    /**
     * Takes the Z array as given and does no null pairing check on x and y.
     */
    BinaryPoint2(ECCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs,
                 boolean compressed)
    {
        super(curve, x, y, zs);
        this.compressed = compressed;
    }

    public BinaryPoint2(ECCurve curve, FieldElement2 x, FieldElement2 y, boolean compressed) {
        super(curve, x, y);

        // x and y must both be null or both be set; a mix throws IllegalArgumentException.
        if ((x == null) != (y == null))
        {
            throw new IllegalArgumentException(Strings.get(4258));
        }
        this.compressed = compressed;
    }
}
