/*
 * Builds curve domain parameters on a BinaryFieldCurve constructed from 239, 36 and hex constants
 * in the string table, then wraps the curve, its point encoding, p and a into CurveParameters.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class Curve239Provider
  extends CurveParametersHolder
{
  @Override
  public CurveParameters createParameters()
  {
    BigInteger p = new BigInteger(Strings.get(3276), 16);
    BigInteger a = BigInteger.valueOf(6L);
    BinaryFieldCurve curve = new BinaryFieldCurve(239, 36, new BigInteger(Strings.get(3277), 16), new BigInteger(Strings.get(3278), 16), p, a);
    
    return new CurveParameters(curve, new CurvePointEncoding(curve, x3.a(Strings.get(3279))), p, a, null);
  }
}
