/*
 * Elliptic-curve point multiplication helpers. scalarMultiply runs a plain double-and-add loop.
 * The two simultaneous methods compute a sum of two scalar multiples: they build windowed NAF
 * digits and precomputed point tables through WnafUtil and feed both into combineWnaf, which
 * shares one doubling chain between them. batchInvert inverts a run of field elements with a
 * single inversion, and the remaining predicates test properties of a curve's field object.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.a3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.f3;

import java.math.BigInteger;

public class ScalarMultiplier {

    /**
     * Double-and-add multiplication of point by |k|; the result is negated when k is negative.
     */
    public static ECPoint scalarMultiply(ECPoint point, BigInteger k) {

        // Example with k = 5, binary 101, t = 3: bit 0 sets q = P; at i = 1 point becomes 2P and
        // bit 1 is clear; at i = 2 point becomes 4P and q = 5P. k = 0 returns infinity, and k = -5
        // returns the negation of 5P.
        BigInteger absK = k.abs();
        ECPoint q = point.getCurve().getInfinity();

        int t = absK.bitLength();

        if (t > 0) {
            if (absK.testBit(0)) {
                q = point;
            }
            for (int i = 1; i < t; i++) {
                point = point.twice();
                if (absK.testBit(i)) {
                    q = q.add(point);
                }
            }
        }
        if (k.signum() < 0) {
            return q.negate();
        } else {
            return q;
        }
    }

    static ECPoint simultaneousMultiply(ECPoint P, BigInteger k,
                                               PointMap gen, BigInteger l)
    {
        boolean negK = k.signum() < 0, negL = l.signum() < 0;

        k = k.abs();
        l = l.abs();

        // Both scalars share one window width, taken from the longer bit length and clamped to the
        // range 2 to 16.
        int widthP = Math.max(2, Math.min(16, WnafUtil.getWindowSize(Math.max(k.bitLength(), l.bitLength()))));

        ECPoint genMul = WnafUtil.mapPointWithPrecomp(P, widthP, true, gen);
        // getPreCompInfo is read right after mapPointWithPrecomp, so that call must leave
        // precomputed tables attached to both P and genMul.
        PrecomputedPoints landa = WnafUtil.getPreCompInfo(P);
        PrecomputedPoints landaGen = WnafUtil.getPreCompInfo(genMul);

        // A negative scalar is handled by swapping the positive and negated tables, so the digits
        // of |k| and |l| can be used without negating the final point.
        ECPoint[] preCompLandaP =  negK ? landa.getNegatedPoints() : landa.getPoints();
        ECPoint[] preCompG = negL ? landaGen.getNegatedPoints() : landaGen.getPoints();
        ECPoint[] preCompNegLandaP =  negK ? landa.getPoints(): landa.getNegatedPoints();
        ECPoint[] preCompNegG = negL ? landaGen.getPoints() : landaGen.getNegatedPoints();

        byte[] wnafP = WnafUtil.generateWindowNaf(widthP, k);
        byte[] wnafG = WnafUtil.generateWindowNaf(widthP, l);

        return combineWnaf(preCompLandaP, preCompNegLandaP, wnafP, preCompG, preCompNegG, wnafG);
    }


    static ECPoint simultaneousMultiplyWith(ECPoint P1, BigInteger k1,
                                                   ECPoint P2, BigInteger k2) {

        boolean negK1 = k1.signum() < 0, negK2 = k2.signum() < 0;

        k1 = k1.abs();
        k2 = k2.abs();

        int widthP1 =  Math.max(2, Math.min(16, WnafUtil.getWindowSize(k1.bitLength())));
        int widthP2 = Math.max(2, Math.min(16, WnafUtil.getWindowSize(k2.bitLength())));

        PrecomputedPoints landa1 = WnafUtil.precompute(P1, widthP1, true);
        PrecomputedPoints landa2 = WnafUtil.precompute(P2, widthP2, true);

        ECPoint[] preCompLandaP1 = negK1 ? landa1.getNegatedPoints() : landa1.getPoints();
        ECPoint[] preCompLandaP2 = negK2 ? landa2.getNegatedPoints() : landa2.getPoints();
        ECPoint[] preCompNegLandaP1 =  negK1 ? landa1.getPoints() : landa1.getNegatedPoints();
        ECPoint[] preCompNegLandaP2 = negK2 ? landa2.getPoints()  : landa2.getNegatedPoints();

        byte[] wnafP1 = WnafUtil.generateWindowNaf(widthP1, k1);
        byte[] wnafP2 = WnafUtil.generateWindowNaf(widthP2, k2);

        return combineWnaf(preCompLandaP1, preCompNegLandaP1, wnafP1, preCompLandaP2, preCompNegLandaP2, wnafP2);
    }

    /**
     * Walks both windowed NAF digit arrays from the top, adding the matching table
     * entries and doubling between non-zero positions.
     */
    private static ECPoint combineWnaf(ECPoint[] preCompP, ECPoint[] preCompNegP, byte[] wnafP,
                                              ECPoint[] preCompQ, ECPoint[] preCompNegQ, byte[] wnafQ) {

        // The shorter digit array is treated as padded with zeros at the top.
        int len = Math.max(wnafP.length, wnafQ.length);

        ECPoint infinity = preCompP[0].getCurve().getInfinity();
        ECPoint q, r = infinity;

        int i, zeroes = 0;

        for (i = len - 1; i >= 0; --i) {

            byte wiP = i < wnafP.length ? wnafP[i] : 0;
            byte wiQ = i < wnafQ.length ? wnafQ[i] : 0;

            if ((wiP | wiQ) != 0) {
                // Digit d selects table index |d| >>> 1: digit 1 picks entry 0, digit 5 picks
                // entry 2, and digit -3 picks entry 1 of the negated table.
                q = wiP == 0 ? infinity : infinity.add(wiP < 0 ?
                        preCompNegP[(-wiP) >>> 1] : preCompP[wiP >>> 1]);

                if (wiQ != 0) {
                    ECPoint q2 = wiQ < 0 ?
                            preCompNegQ[(-wiQ) >>> 1] : preCompQ[wiQ >>> 1];

                    q = q.add(q2);
                }

                // Runs of zero digits are counted and applied as one timesPow2 call before the
                // next twicePlus. Example: the digits for 4 are 1, 0, 0 from the top; r becomes P,
                // two zeros are counted, and the flush after the loop gives 4P.
                if (zeroes > 0) {
                    r = r.timesPow2(zeroes);
                    zeroes = 0;
                }

                r = r.twicePlus(q);
            } else {

                ++zeroes;
            }
        }

        if (zeroes > 0) {
            r = r.timesPow2(zeroes);
        }

        return r;
    }

    /*
     * Builds running products over the range, inverts the last one
     * (times scale when given), then walks back writing each element's result.
     */
    public static void batchInvert(FieldElement2[] components, int offset,
                                   int length, FieldElement2 scale)
    {

        // length must be at least 1, because result[0] is written unconditionally.
        FieldElement2[] result = new FieldElement2[length];
        result[0] = components[offset];
        int j = 0;
        while (++j < length)
        {
            result[j] = result[j - 1].multiply(components[offset + j]);
        }
        j--;
        if (scale != null)
             result[j] = result[j].multiply(scale);
        // Only one invert call is made. Example with a, b, c: result holds a, ab, abc. Walking
        // back, c's slot gets ab/abc = 1/c and the running inverse becomes 1/(ab); then b's slot
        // gets a/(ab) = 1/b, and a's slot gets 1/a. With scale s, every output is also divided by
        // s.
        FieldElement2 currentInvert = result[j].invert();

        while (j > 0)
        {
            int i = j--;
            FieldElement2 tmp = components[i + offset];
            components[i + offset] = result[j].multiply(currentInvert);
            currentInvert = currentInvert.multiply(tmp);
        }
        components[offset] = currentInvert;
    }
    /**
     * Checks whether part.b() is above 1, part.c() equals FieldConstants.TWO and part is an f3.
     */
    public static boolean isSpecialKeyPart(a3 part){
        return part.b() > 1 && part.c().equals(FieldConstants.TWO) && part instanceof f3;
    }

    public static boolean hasSingletonPart(ECCurve c)    {
        return isSingleton(c.getField());
    }

    /**
     * Checks whether part.b() is 1.
     */
    public static boolean isSingleton(a3 part){
        return part.b() == 1;
    }

    public static boolean hasSpecialPart(ECCurve c) {
        return isSpecialKeyPart(c.getField());

    }

}
