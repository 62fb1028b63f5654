/*
 * Elliptic-curve point held as x, a second coordinate stored in y, and one Z value in zs[0].
 * negate relies on field addition being its own inverse. add works on raw limb arrays through
 * ModularLongMath, while twice and addAffine use FieldElement2 operations. affineY turns the
 * stored y back into an affine y. Every operation treats a point with zero x on its own path, and
 * a zero-x result is rebuilt with the curve's B as its y.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.s3;

public class JacobianPoint extends ECPointBase {
    public JacobianPoint(ECCurve session, FieldElement2 signAlgo, FieldElement2 isVerified) {
        // The compressed flag defaults to false.
        this(session, signAlgo, isVerified, false);
    }

    /**
     * Used for arithmetic results that already carry a Z array. Unlike the public constructor, it
     * does not check x and y.
     */
    JacobianPoint(ECCurve curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean compressed) {
        super(curve, x, y, zs);
        this.compressed = compressed;
    }

    public JacobianPoint(ECCurve curve, FieldElement2 x, FieldElement2 y, boolean verified) {
        super(curve, x, y);
        // x and y must both be null or both be set. A half-set pair is rejected.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException(Resources2.getString(980));
        }
        this.compressed = verified;
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        FieldElement2 x = this.x;
        // A point with zero x is returned as its own negative.
        if (x.isZero()) {
            return this;
        }
        FieldElement2 y = this.y;
        FieldElement2 z = this.zs[0];
        // Negation keeps x and Z and adds Z to the stored y.
        return new JacobianPoint(this.curve, x, y.add(z), new FieldElement2[]{z}, this.compressed);
    }

    @Override
    public ECPoint add(ECPoint ecPoint) {
        if (this.isInfinity()) {
            return ecPoint;
        }
        if (ecPoint.isInfinity()) {
            return this;
        }
        ECCurve ecCurve = this.getCurve();
        PrimeFieldElement2 x1 = (PrimeFieldElement2) this.x;
        PrimeFieldElement2 x2 = (PrimeFieldElement2) ecPoint.affineX();
        // When this x is zero, the sum is delegated to the argument's add. The exception is when
        // the argument's x is also zero, which gives infinity.
        if (x1.isZero()) {
            if (x2.isZero()) {
                return ecCurve.getInfinity();
            }
            return ecPoint.add(this);
        }
        PrimeFieldElement2 l1 = (PrimeFieldElement2) this.y;
        PrimeFieldElement2 z1 = (PrimeFieldElement2) this.zs[0];
        PrimeFieldElement2 l2 = (PrimeFieldElement2) ecPoint.rawY();
        PrimeFieldElement2 z2 = (PrimeFieldElement2) ecPoint.getZCoord(0);
        long[] t1 = s3.a();
        long[] t2 = s3.a();
        long[] t3 = s3.a();
        long[] t4 = s3.a();
        // precomputed multiplicands are only needed when the Z coordinate is not one
        long[] z1Precomp = z1.isOne() ? null : ModularLongMath.precompute(z1.limbs);
        long[] u2;
        long[] s2;
        // With Z1 equal to one, U2 and S2 are the argument's raw limbs. Otherwise x2 and y2 are
        // each multiplied by Z1 into t2 and t4.
        if (z1Precomp == null) {
            u2 = x2.limbs;
            s2 = l2.limbs;
        } else {
            ModularLongMath.multiplyPrecomputed(x2.limbs, z1Precomp, t2);
            ModularLongMath.multiplyPrecomputed(l2.limbs, z1Precomp, t4);
            u2 = t2;
            s2 = t4;
        }
        long[] z2Precomp = z2.isOne() ? null : ModularLongMath.precompute(z2.limbs);
        long[] u1;
        long[] s1;
        // Mirrors the step above: x1 and y1 are scaled by Z2 into t1 and t3 unless Z2 is one.
        if (z2Precomp == null) {
            u1 = x1.limbs;
            s1 = l1.limbs;
        } else {
            ModularLongMath.multiplyPrecomputed(x1.limbs, z2Precomp, t1);
            ModularLongMath.multiplyPrecomputed(l1.limbs, z2Precomp, t3);
            u1 = t1;
            s1 = t3;
        }
        // t3 now holds the sum of the scaled y values and t4 the sum of the scaled x values. The
        // checks on these two sums choose doubling, infinity or the general formula.
        ModularLongMath.add(s1, s2, t3);
        ModularLongMath.add(u1, u2, t4);
        if (s3.b(t4)) {
            return s3.b(t3) ? this.twice() : ecCurve.getInfinity();
        } else {
            PrimeFieldElement2 x3;
            PrimeFieldElement2 l3;
            PrimeFieldElement2 z3;
            // An argument with zero x takes a field-element route through getDoubled's affine
            // coordinates, and its Z is fixed to one.
            if (x2.isZero()) {
                ECPoint normalized = this.getDoubled();
                PrimeFieldElement2 normalizedX = (PrimeFieldElement2) normalized.affineX();
                FieldElement2 normalizedY = normalized.affineY();
                FieldElement2 lambda = normalizedY.add(l2).divide(normalizedX);
                x3 = (PrimeFieldElement2) lambda.square().add(lambda).add(normalizedX);
                // A zero-x result is encoded with the curve's B as y, not as a computed value.
                if (x3.isZero()) {
                    return new JacobianPoint(ecCurve, x3, ecCurve.getB(), this.compressed);
                }

                l3 = (PrimeFieldElement2) lambda.multiply(normalizedX.add(x3)).add(x3).add(normalizedY).divide(x3).add(x3);
                z3 = (PrimeFieldElement2) ecCurve.fromBigInteger(CurveConstants.ONE);
            } else {
                // t4 is squared in place. t3 is precomputed once to multiply both U1 and U2, and
                // x3 is the product of those two results.
                ModularLongMath.square(t4, t4);
                long[] bPrecomp = ModularLongMath.precompute(t3);
                ModularLongMath.multiplyPrecomputed(u1, bPrecomp, t1);
                ModularLongMath.multiplyPrecomputed(u2, bPrecomp, t2);
                x3 = new PrimeFieldElement2(t1);
                ModularLongMath.multiply(t1, t2, x3.limbs);
                if (x3.isZero()) {
                    return new JacobianPoint(ecCurve, x3, ecCurve.getB(), this.compressed);
                } else {
                    z3 = new PrimeFieldElement2(t3);
                    ModularLongMath.multiplyPrecomputed(t4, bPrecomp, z3.limbs);
                    // Z3 is scaled by Z2 here but by Z1 only after the y step, because the y
                    // formula at the multiplyAddToExt call needs Z3 without the Z1 factor.
                    if (z2Precomp != null) {
                        ModularLongMath.multiplyPrecomputed(z3.limbs, z2Precomp, z3.limbs);
                    }

                    // ext accumulates an unreduced sum, (t2 + t4)^2 + (y1 + Z1)·Z3, which reduce
                    // then folds into the new y.
                    long[] ext = s3.b();
                    ModularLongMath.add(t2, t4, t4);
                    ModularLongMath.squareAddToExt(t4, ext);
                    ModularLongMath.add(l1.limbs, z1.limbs, t4);
                    ModularLongMath.multiplyAddToExt(t4, z3.limbs, ext);
                    l3 = new PrimeFieldElement2(t4);
                    ModularLongMath.reduce(ext, l3.limbs);
                    if (z1Precomp != null) {
                        ModularLongMath.multiplyPrecomputed(z3.limbs, z1Precomp, z3.limbs);
                    }
                }
            }

            return new JacobianPoint(ecCurve, x3, l3, new FieldElement2[]{z3}, this.compressed);
        }
    }

    @Override
    public ECPoint twice() {
        if (this.isInfinity()) {
            return this;
        } else {
            ECCurve ecCurve = this.getCurve();
            FieldElement2 x = this.x;
            // Doubling a point with zero x gives infinity.
            if (x.isZero()) {
                return ecCurve.getInfinity();
            } else {
                FieldElement2 y = this.y;
                FieldElement2 z = this.zs[0];
                // When Z is one, z and the simpler lambda stand in for their squared forms, which
                // saves multiplications.
                boolean zIsOne = z.isOne();
                FieldElement2 zSquare2 = zIsOne ? z : z.square();
                // Both branches give y^2 + y·Z: with Z equal to one, (y + Z)·y reduces to y^2 + y.
                FieldElement2 lambda = zIsOne ? y.square().add(y) : y.add(z).multiply(y);
                // A zero lambda yields a point with zero x and B as y.
                if (lambda.isZero()) {
                    return new JacobianPoint(ecCurve, lambda, ecCurve.getB(), this.compressed);
                } else {
                    FieldElement2 a2 = lambda.square();
                    FieldElement2 zX = zIsOne ? lambda : lambda.multiply(zSquare2);
                    FieldElement2 b = y.add(x).square();
                    FieldElement2 c = zIsOne ? z : zSquare2.square();
                    FieldElement2 newY = b.add(lambda).add(zSquare2).multiply(b).add(c).add(a2).add(zX);
                    // The new x is lambda^2, the new Z is lambda·Z^2, and the new y combines (y +
                    // x)^2 with these terms.
                    return new JacobianPoint(ecCurve, a2, newY, new FieldElement2[]{zX}, this.compressed);
                }
            }
        }
    }

    @Override
    public ECPoint addAffine(ECPoint ecPoint) {
        // The fallback paths show the result is this point doubled plus the argument. An infinity
        // argument gives twice(), and a zero-x this gives the argument alone.
        if (this.isInfinity()) {
            return ecPoint;
        } else if (ecPoint.isInfinity()) {
            return this.twice();
        } else {
            ECCurve ecCurve = this.getCurve();
            FieldElement2 x1 = this.x;
            if (x1.isZero()) {
                return ecPoint;
            } else {
                FieldElement2 x2 = ecPoint.affineX();
                FieldElement2 z2 = ecPoint.getZCoord(0);
                // The combined formula needs an argument with nonzero x and Z equal to one. Any
                // other argument falls back to a separate doubling and addition.
                if (x2.isZero() || !z2.isOne()) {
                    return this.twice().add(ecPoint);
                } else {
                    FieldElement2 l1 = this.y;
                    FieldElement2 z1 = this.zs[0];
                    FieldElement2 l2 = ecPoint.rawY();
                    FieldElement2 x1Sq = x1.square();
                    FieldElement2 l1Sq = l1.square();
                    FieldElement2 z1Sq = z1.square();
                    FieldElement2 t = l1Sq.add(l1.multiply(z1));
                    FieldElement2 l2PlusOne = l2.addOne();
                    FieldElement2 a = l2PlusOne.multiply(z1Sq).add(l1Sq).multiplyPlusProduct(t, x1Sq, z1Sq);
                    FieldElement2 x2Z1Sq = x2.multiply(z1Sq);
                    FieldElement2 b = x2Z1Sq.add(t).square();
                    // When b is zero, a zero a gives the argument doubled, and any other a gives
                    // infinity.
                    if (b.isZero()) {
                        return a.isZero() ? ecPoint.twice() : ecCurve.getInfinity();
                    } else if (a.isZero()) {
                        return new JacobianPoint(ecCurve, a, ecCurve.getB(), this.compressed);
                    } else {
                        // x3 = a^2·x2·Z1^2 and Z3 = a·b·Z1^2. The new y is (a + b)^2 plus the
                        // product term with t and y2 + 1.
                        FieldElement2 x3 = a.square().multiply(x2Z1Sq);
                        FieldElement2 z3 = a.multiply(b).multiply(z1Sq);
                        FieldElement2 l3 = a.add(b).square().multiplyPlusProduct(t, l2PlusOne, z3);
                        return new JacobianPoint(ecCurve, x3, l3, new FieldElement2[]{z3}, this.compressed);
                    }
                }
            }
        }
    }

    @Override
    public FieldElement2 affineY() {
        FieldElement2 x = this.x;
        FieldElement2 y = this.y;
        // The affine y is (y + x)·x, divided by Z unless Z is one. Infinity and zero-x points
        // return the stored y unchanged.
        if (!this.isInfinity() && !x.isZero()) {
            FieldElement2 modularResult = y.add(x).multiply(x);
            FieldElement2 zCoordinate = this.zs[0];
            return !zCoordinate.isOne() ? modularResult.divide(zCoordinate) : modularResult;
        } else {
            return y;
        }
    }
}
