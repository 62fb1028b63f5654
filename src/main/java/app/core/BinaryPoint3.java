/*
 * Point arithmetic on a binary-field curve in a projective form that stores x, a second coordinate
 * l and one z value. A z of one lets each formula skip multiplications. add, twice and twiceAndAdd
 * build new points and never change their operands, and every point built here carries this
 * point's normalized flag. A point whose x is zero is handled separately in each operation. The
 * infinity point has both coordinates null.
 */
package app.core;

public class BinaryPoint3 extends ECPointBase {
    public BinaryPoint3(ECCurve curve, FieldElement2 x, FieldElement2 y) {
        this(curve, x, y, false);
    }

    /**
     * Infinity and a point with x zero are their own negation; any other point keeps x and z, and
     * its second coordinate becomes l + z.
     */
    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        FieldElement2 x = this.xCoord;
        if (x.isZero()) {
            return this;
        }
        FieldElement2 l = this.yCoord;
        FieldElement2 z = this.zCoords[0];
        return new BinaryPoint3(this.curve, x, l.add(z), new FieldElement2[]{z}, this.normalized);
    }

    /**
     * Cross-multiplies each operand's x and l by the other's z (u2 = x2·z1, s2 = l2·z1, x1·z2, s1
     * = l1·z2) so both sit over a common z; a z of one skips that product.
     */
    @Override
    public ECPoint add(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        FieldElement2 x1 = this.xCoord;
        FieldElement2 x2 = other.getXCoord();
        // If this point's x is zero and the other's is too, the result is infinity; otherwise the
        // operands are swapped so the zero-x point becomes the argument and takes the x2-zero
        // branch below.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return curve.getInfinity();
            }
            return other.add(this);
        }
        FieldElement2 l1 = this.yCoord;
        FieldElement2 z1 = this.zCoords[0];
        FieldElement2 l2 = other.getYCoord();
        FieldElement2 z2 = other.getCoordinate(0);
        boolean z1IsOne = z1.isOne();
        FieldElement2 u2;
        FieldElement2 s2;
        if (!z1IsOne) {
            u2 = x2.multiply(z1);
            s2 = l2.multiply(z1);
        } else {
            u2 = x2;
            s2 = l2;
        }
        boolean z2IsOne = z2.isOne();
        FieldElement2 s1;
        if (!z2IsOne) {
            x1 = x1.multiply(z2);
            s1 = l1.multiply(z2);
        } else {
            s1 = l1;
        }
        FieldElement2 lambdaDiff = s1.add(s2);
        FieldElement2 xDiff = x1.add(u2);
        // Equal scaled x means the operands are either equal (second coordinates also match, so
        // doubling is used) or each other's negation (the sum is infinity).
        if (xDiff.isZero()) {
            if (lambdaDiff.isZero()) {
                return twice();
            }
            return curve.getInfinity();
        }
        FieldElement2 x3;
        FieldElement2 l3;
        FieldElement2 z3;
        if (x2.isZero()) {
            // The other point has x == 0: work from this point's normalized form.
            ECPoint alternatePoint = getAlternatePoint();
            FieldElement2 otherCoord = alternatePoint.getOtherCoord();
            FieldElement2 affineX = alternatePoint.getAffineX();
            FieldElement2 slope = affineX.add(l2).multiplySquared(otherCoord);
            x3 = slope.square().add(slope).add(otherCoord).reduce();
            // A zero x3 is returned directly as an affine point whose second coordinate is the
            // square root of b.
            if (x3.isZero()) {
                return new BinaryPoint3(curve, x3, curve.getB().sqrt(), this.normalized);
            }
            l3 = slope.multiply(otherCoord.add(x3)).add(x3).add(affineX).multiplySquared(x3).add(x3);
            z3 = curve.fromBigInteger(CurveConstants.H_CONSTANT);
        } else {
            FieldElement2 xDiffSquared = xDiff.square();
            FieldElement2 t1 = lambdaDiff.multiply(x1);
            FieldElement2 t2 = lambdaDiff.multiply(u2);
            x3 = t1.multiply(t2);
            // Same zero-x shortcut as the other branch.
            if (x3.isZero()) {
                return new BinaryPoint3(curve, x3, curve.getB().sqrt(), this.normalized);
            }
            FieldElement2 t3 = lambdaDiff.multiply(xDiffSquared);
            if (!z2IsOne) {
                t3 = t3.multiply(z2);
            }
            // z3 is the lambda difference times xDiff², further multiplied by z2 and by z1 when
            // each is not one, so it carries both input denominators.
            l3 = t2.add(xDiffSquared).multiplyAdd(t3, l1.add(z1));
            z3 = !z1IsOne ? t3.multiply(z1) : t3;
        }
        return new BinaryPoint3(curve, x3, l3, new FieldElement2[]{z3}, this.normalized);
    }

    /**
     * Infinity stays infinity, and a zero-x point doubles to infinity. t = l² + l·z + z², with z
     * and z² taken as one when z is one. A zero t gives the (0, sqrt(b)) point; otherwise x3 = t²
     * and z3 = t·z².
     */
    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();
        FieldElement2 x1 = this.xCoord;
        if (x1.isZero()) {
            return curve.getInfinity();
        }
        FieldElement2 l1 = this.yCoord;
        FieldElement2 z1 = this.zCoords[0];
        boolean z1IsOne = z1.isOne();
        FieldElement2 l1z1 = z1IsOne ? l1 : l1.multiply(z1);
        FieldElement2 z1Squared = z1IsOne ? z1 : z1.square();
        FieldElement2 t = l1.square().add(l1z1).add(z1Squared);
        if (t.isZero()) {
            return new BinaryPoint3(curve, t, curve.getB().sqrt(), this.normalized);
        }
        FieldElement2 x3 = t.square();
        FieldElement2 z3 = z1IsOne ? t : t.multiply(z1Squared);
        FieldElement2 l3 = (!z1IsOne ? x1.multiply(z1) : x1).multiplyAdd(t, l1z1).add(x3).add(z3);
        return new BinaryPoint3(curve, x3, l3, new FieldElement2[]{z3}, this.normalized);
    }

    /**
     * Computes 2·this + other in one pass only when other has z one and nonzero x; any other shape
     * of other falls back to twice().add(other). A zero-x this doubles to infinity, so other is
     * returned.
     */
    @Override
    public ECPoint twiceAndAdd(ECPoint other) {
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return twice();
        }
        ECCurve curve = getCurve();
        FieldElement2 x1 = this.xCoord;
        if (x1.isZero()) {
            return other;
        }
        FieldElement2 x2 = other.getXCoord();
        FieldElement2 z2 = other.getCoordinate(0);
        if (x2.isZero() || !z2.isOne()) {
            return twice().add(other);
        }
        FieldElement2 l1 = this.yCoord;
        FieldElement2 z1 = this.zCoords[0];
        FieldElement2 l2 = other.getYCoord();
        FieldElement2 x1Squared = x1.square();
        FieldElement2 l1Squared = l1.square();
        FieldElement2 z1Squared = z1.square();
        FieldElement2 l1z1 = l1.multiply(z1);
        FieldElement2 t = z1Squared.add(l1Squared).add(l1z1);
        FieldElement2 aTerm = l2.multiply(z1Squared).add(l1Squared).sumOfProducts(t, x1Squared, z1Squared);
        FieldElement2 x2z1Squared = x2.multiply(z1Squared);
        FieldElement2 bTerm = x2z1Squared.add(t).square();
        // Mirrors the equal-x case of add: with both terms zero the answer is other.twice(), and
        // with only bTerm zero it is infinity.
        if (bTerm.isZero()) {
            if (aTerm.isZero()) {
                return other.twice();
            }
            return curve.getInfinity();
        } else if (aTerm.isZero()) {
            return new BinaryPoint3(curve, aTerm, curve.getB().sqrt(), this.normalized);
        } else {
            FieldElement2 x3 = aTerm.square().multiply(x2z1Squared);
            FieldElement2 z3 = aTerm.multiply(bTerm).multiply(z1Squared);
            FieldElement2 l3 = aTerm.add(bTerm).square().sumOfProducts(t, l2.reduce(), z3);
            return new BinaryPoint3(curve, x3, l3, new FieldElement2[]{z3}, this.normalized);
        }
    }

    /**
     * For infinity or a zero-x point this returns the stored second coordinate as is; otherwise it
     * computes (l + x)·x and applies z through multiplySquared unless z is one.
     */
    @Override
    public FieldElement2 getAffineX() {
        FieldElement2 x = this.xCoord;
        FieldElement2 l = this.yCoord;
        if (isInfinity() || x.isZero()) {
            return l;
        }
        FieldElement2 y = l.add(x).multiply(x);
        FieldElement2 z = this.zCoords[0];
        return z.isOne() ? y : y.multiplySquared(z);
    }

    /**
     * x and y must both be null (infinity) or both set; having one without the other throws.
     */
    public BinaryPoint3(ECCurve curve, FieldElement2 x, FieldElement2 y, boolean normalized) {
        super(curve, x, y);
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException(Strings.lookup(2515));
        }
        this.normalized = normalized;
    }

    /**
     * Used by the arithmetic above to pass explicit z values.
     */
    BinaryPoint3(ECCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean normalized) {
        super(curve, x, y, zs);
        this.normalized = normalized;
    }
}
