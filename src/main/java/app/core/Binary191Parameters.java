/*
 * Builds the domain parameters for a 191-bit binary curve: it parses the order, two curve
 * coefficients and the generator encoding from hex text, and passes the same order and cofactor 6
 * to both the curve and the parameters, with no seed.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Binary191Parameters extends CurveParametersFactory {
    @Override
    public CurveDomainParameters createParameters() {
        BigInteger order = new BigInteger(Strings.lookup(1705), 16);
        BigInteger cofactor = BigInteger.valueOf(6L);
        BinaryCurve191 binaryCurve191 = new BinaryCurve191(191, 9, new BigInteger(Strings.lookup(1706), 16), new BigInteger(Strings.lookup(1707), 16), order, cofactor);
        return new CurveDomainParameters(binaryCurve191, new CurvePointEncoding(binaryCurve191, x3.a(Strings.lookup(1708))), order, cofactor, null);
    }
}
