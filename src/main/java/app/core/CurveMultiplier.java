/*
 * Multiplies curve points by splitting the scalar into two parts through ScalarSplitter and
 * combining them with ScalarMultiplier. The scalar is first reduced modulo the curve order. When
 * the splitter reports an efficient map, the mapper itself is passed; otherwise the point is
 * mapped first.
 */
package app.core;

import java.math.BigInteger;

public class CurveMultiplier extends PointMultiplier {
    protected final ECCurve curve;
    protected final ScalarSplitter endomorphism;

    public CurveMultiplier(ECCurve curve, ScalarSplitter endomorphism) {
        // A curve with no order is rejected, since multiply reduces k by that order.
        if (curve == null || curve.getOrder() == null) {
            throw new IllegalArgumentException(Strings.get(723));
        }

        this.curve = curve;
        this.endomorphism = endomorphism;
    }

    @Override
    public ECPoint multiply(ECPoint point, BigInteger k) {
        // Points from any other curve are refused before any arithmetic.
        if (!curve.equalsCurve(point.getCurve())) throw new IllegalStateException();

        BigInteger n = point.getCurve().getOrder();
        BigInteger[] parts = endomorphism.splitScalar(k.mod(n));

        PointMap mapper = endomorphism.getPointMap();
        if (endomorphism.hasEfficientMap()) {
            return ScalarMultiplier.simultaneousMultiply(point, parts[0], mapper, parts[1]);
        } else {
            return ScalarMultiplier.simultaneousMultiplyWith(point, parts[0], mapper.map(point), parts[1]);
        }
    }
}
