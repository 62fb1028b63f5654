package app.core;

/**
 * Point with lambda-encoded y: stored y and z satisfy the formulas in this class, and a point with
 * x zero stores its actual y.
 */
public class CurvePointFp
        extends ECPointBase
{
    public CurvePointFp(EllipticCurve curve, FieldElement2 x, FieldElement2 y)
    {
        this(curve, x, y, false);
    }

    public CurvePointFp(EllipticCurve curve, FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        super(curve, x, y);

        if ((x == null) != (y == null))
        {
            throw new IllegalArgumentException(Resources2.a(1787));
        }

        this.withCompression = withCompression;
    }

    CurvePointFp(EllipticCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        super(curve, x, y, zs);

        this.withCompression = withCompression;
    }

    /**
     * Negation keeps x and Z and adds Z to the stored lambda. A point with x zero is its own
     * negative.
     */
    @Override
    public CurvePoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        FieldElement2 x = this.x;
        if (x.isZero())
        {
            return this;
        }

        FieldElement2 y = this.y;
        FieldElement2 Z = zs[0];

        return new CurvePointFp(curve, x, y.add(Z), new FieldElement2[]{Z}, withCompression);
    }

    @Override
    public CurvePoint add(CurvePoint b)
    {
        if (isInfinity())
        {
            return b;
        }

        if (b.isInfinity())
        {
            return this;
        }

        EllipticCurve curve = getCurve();
        FieldElement2 X1 = this.x;
        FieldElement2 X2 = b.getRawXCoord();
        // A point with x zero is kept in affine form, so when only this point has x zero the call
        // is flipped to b.add(this). When both have x zero, the sum is infinity.
        if (X1.isZero())
        {
            if (X2.isZero())
            {
                return curve.getInfinity();
            }

            return b.add(this);
        }

        FieldElement2 L1 = this.y;
        FieldElement2 Z1 = zs[0];
        FieldElement2 L2 = b.getRawYCoord();
        FieldElement2 Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        FieldElement2 U2;
        FieldElement2 S2;
        if (!Z1IsOne)
        {
            U2 = X2.multiply(Z1);
            S2 = L2.multiply(Z1);
        }
        else
        {
            U2 = X2;
            S2 = L2;
        }

        boolean Z2IsOne = Z2.isOne();
        FieldElement2 U1;
        FieldElement2 S1;
        if (!Z2IsOne)
        {
            U1 = X1.multiply(Z2);
            S1 = L1.multiply(Z2);
        }
        else
        {
            U1 = X1;
            S1 = L1;
        }

        // B is zero when the x values match. A is then also zero for equal points (doubling),
        // otherwise for opposite points (infinity).
        FieldElement2 A = S1.add(S2);
        FieldElement2 B = U1.add(U2);
        if (B.isZero())
        {
            if (A.isZero())
            {
                return twice();
            }

            return curve.getInfinity();
        }

        FieldElement2 X3;
        FieldElement2 L3;
        FieldElement2 Z3;
        if (X2.isZero())
        {
            CurvePoint p = normalize();
            FieldElement2 X = p.getXCoord();
            FieldElement2 Y1 = p.getYCoord();

            FieldElement2 L = Y1.add(L2).divide(X);
            X3 = L.square().add(L).add(X).add(curve.getA());
            // Lambda form cannot encode x = 0, so such a result is built in affine form with y =
            // sqrt(b), the root of y² = b.
            if (X3.isZero())
            {
                return new CurvePointFp(curve, X3, curve.getB().sqrt(), withCompression);
            }

            L3 = L.multiply(X.add(X3)).add(X3).add(Y1).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(CurveConstants.ONE);
        }
        else
        {
            FieldElement2 BSq = B.square();
            FieldElement2 AU1 = A.multiply(U1);
            FieldElement2 AU2 = A.multiply(U2);

            X3 = AU1.multiply(AU2);
            if (X3.isZero())
            {
                return new CurvePointFp(curve, X3, curve.getB().sqrt(), withCompression);
            }

            // ABZ2 = A·B²·Z2 is reused both in L3 and as the base of Z3.
            FieldElement2 ABZ2 = A.multiply(BSq);
            if (!Z2IsOne)
            {
                ABZ2 = ABZ2.multiply(Z2);
            }

            L3 = AU2.add(BSq).squarePlusProduct(ABZ2, L1.add(Z1));
            Z3 = !Z1IsOne ? ABZ2.multiply(Z1) : ABZ2;
        }

        return new CurvePointFp(curve, X3, L3, new FieldElement2[]{Z3}, withCompression);
    }

    /**
     * Doubling a point with x zero gives infinity, because it is its own negative.
     */
    @Override
    public CurvePoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        EllipticCurve curve = getCurve();
        FieldElement2 X1 = this.x;
        if (X1.isZero())
        {
            return curve.getInfinity();
        }

        FieldElement2 L1 = this.y;
        FieldElement2 Z1 = zs[0];
        boolean Z1IsOne = Z1.isOne();
        FieldElement2 L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
        FieldElement2 Z1Sq = Z1IsOne ? Z1 : Z1.square();
        FieldElement2 a = curve.getA();
        FieldElement2 aZ1Sq = !Z1IsOne ? a.multiply(Z1Sq) : a;

        FieldElement2 T = L1.square().add(L1Z1).add(aZ1Sq);
        if (T.isZero())
        {
            return new CurvePointFp(curve, T, curve.getB().sqrt(), withCompression);
        }

        FieldElement2 X3 = T.square();
        FieldElement2 Z3 = Z1IsOne ? T : T.multiply(Z1Sq);
        FieldElement2 X1Z1 = !Z1IsOne ? X1.multiply(Z1) : X1;
        FieldElement2 L3 = X1Z1.squarePlusProduct(T, L1Z1).add(X3).add(Z3);

        return new CurvePointFp(curve, X3, L3, new FieldElement2[]{Z3}, withCompression);
    }

    /**
     * Computes 2·this + b in one step. The fast path needs b affine (Z = 1) with nonzero x; other
     * cases fall back to twice().add(b).
     */
    @Override
    public CurvePoint twicePlus(CurvePoint b)
    {
        if (isInfinity())
        {
            return b;
        }

        if (b.isInfinity())
        {
            return twice();
        }

        EllipticCurve curve = getCurve();
        FieldElement2 X1 = this.x;
        if (X1.isZero())
        {
            return b;
        }

        FieldElement2 X2 = b.getRawXCoord();
        FieldElement2 Z2 = b.getZCoord(0);
        if (X2.isZero() || (!Z2.isOne()))
        {
            return twice().add(b);
        }

        FieldElement2 L1 = this.y;
        FieldElement2 Z1 = zs[0];
        FieldElement2 L2 = b.getRawYCoord();

        FieldElement2 X1Sq = X1.square();
        FieldElement2 L1Sq = L1.square();
        FieldElement2 Z1Sq = Z1.square();
        FieldElement2 L1Z1 = L1.multiply(Z1);

        FieldElement2 T = curve.getA().multiply(Z1Sq).add(L1Sq).add(L1Z1);
        FieldElement2 L2plus1 = L2.addOne();
        FieldElement2 A = curve.getA().add(L2plus1).multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
        FieldElement2 X2Z1Sq = X2.multiply(Z1Sq);
        FieldElement2 B = X2Z1Sq.add(T).square();
        // B zero means 2·this and b share x; A then decides between equal points (b.twice()) and
        // opposite points (infinity).
        if (B.isZero())
        {
            if (A.isZero())
            {
                return b.twice();
            }

            return curve.getInfinity();
        }

        if (A.isZero())
        {
            return new CurvePointFp(curve, A, curve.getB().sqrt(), withCompression);
        }

        FieldElement2 X3 = A.square().multiply(X2Z1Sq);
        FieldElement2 Z3 = A.multiply(B).multiply(Z1Sq);
        FieldElement2 L3 = A.add(B).square().multiplyPlusProduct(T, L2plus1, Z3);

        return new CurvePointFp(curve, X3, L3, new FieldElement2[]{Z3}, withCompression);
    }

    /**
     * Converts the stored lambda back to y using y = (λ + x)·x. Infinity and points with x zero
     * already hold y as stored.
     */
    @Override
    public FieldElement2 getYCoord()
    {
        FieldElement2 T = this.x;
        FieldElement2 Y = this.y;

        if (isInfinity() || T.isZero())
        {
            return Y;
        }

        // the stored y is lambda-encoded; recover the affine y
        FieldElement2 Y2 = Y.add(T).multiply(T);

        FieldElement2 Z = zs[0];
        boolean z = Z.isOne();
        if (z)
        {
            return Y2;
        }

        // For an affine point Z is one and the product above is returned directly.
        return Y2.divide(Z);
    }
}
