/*
 * Builds the parameter set for a binary curve of degree 191. Each call to createParameters creates
 * a new BinaryCurve and a new CurveParameters object.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Curve191Provider extends CurveParametersHolder {

    @Override
    public CurveParameters createParameters() {
        final BigInteger order = new BigInteger(Strings.get(1685), 16);
        final BigInteger X =
                BigInteger.valueOf(2);
        // 191 and 9 are the first two BinaryCurve arguments, followed by two hex-coded
        // coefficients. The same order and the value 2 go both to the curve and to
        // CurveParameters.
        final BinaryCurve ecc_curve = new BinaryCurve(0
                + 191, 9, new BigInteger(Strings.get(1686), 16), new BigInteger(Strings.get(1687), 16), order, X);

        return new CurveParameters(ecc_curve,
                new CurvePointEncoding(ecc_curve, x3.a(Strings.get(1688))),
                order, X, x3.a(Strings.get(1689)));
    }
}
