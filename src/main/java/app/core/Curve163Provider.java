/*
 * Builds fixed domain parameters for a binary-field curve with m = 163 and k1, k2, k3 = 1, 2, 8
 * (the argument order PublicKeyInfo also uses). It parses n and both coefficients from hexadecimal
 * strings and derives g from a string through x3.a.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Curve163Provider extends CurveProvider {

  @Override
  public DomainParameters create() {
    BigInteger n = new BigInteger(Strings.get(1789), 16);
    BigInteger h = BigInteger.valueOf(2);

    BinaryCurve curve =
        new BinaryCurve(163, 1, 2, 8, new BigInteger(Strings.get(1790), 16),
            new BigInteger(Strings.get(1791), 16), n, h);
    CurvePointEncoding g =
        new CurvePointEncoding(curve, x3.a(Strings.get(1792)));

    return new DomainParameters(curve, g, n, h, null);
  }
}
