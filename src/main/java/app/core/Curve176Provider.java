/*
 * Builds fixed domain parameters for a binary-field curve with m = 176 and k1, k2, k3 = 1, 2, 43.
 * It parses n and both coefficients from hexadecimal strings, fixes h at 65390 and passes null as
 * the last DomainParameters argument.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Curve176Provider extends CurveProvider {

  @Override
  public DomainParameters create() {
    BigInteger n = new BigInteger(Strings.get(1799), 16);
    BigInteger h = BigInteger.valueOf(65390);

    BinaryCurve curve =
        new BinaryCurve(176, 1, 2, 43, new BigInteger(Strings.get(1800), 16),
            new BigInteger(Strings.get(1801), 16), n, h);
    CurvePointEncoding g =
        new CurvePointEncoding(curve, x3.a(Strings.get(1802)));

    return new DomainParameters(curve, g, n, h, null);
  }
}
