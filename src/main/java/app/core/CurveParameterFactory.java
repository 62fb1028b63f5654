/*
 * Builds one set of prime-curve domain parameters from decoded constant strings. A PrimeCurve is
 * made from five values, then wrapped in CurveParameters together with a point encoding, the same
 * order, cofactor 1 and one more decoded value.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

/** Supplies fixed elliptic-curve domain parameters. */
public class CurveParameterFactory extends CurveParameterSource {
    @Override
    public CurveParameters buildDomainParams() {
        // The order and the second and third curve values are read as hexadecimal, while the first
        // curve value is read in base ten.
        BigInteger order = new BigInteger(Strings.decode(2595), 16);
        BigInteger cofactor = BigInteger.valueOf(1L);
        PrimeCurve curve = new PrimeCurve(
            new BigInteger(Strings.decode(2596)),
            new BigInteger(Strings.decode(2597), 16),
            new BigInteger(Strings.decode(2598), 16),
            order,
            cofactor
        );
        return new CurveParameters(curve, new CurvePointEncoding(curve, x3.a(Strings.decode(2599))), order,
            cofactor, x3.a(Strings.decode(2600)));
    }
}
