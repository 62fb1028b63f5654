/*
 * Builds one fixed set of domain parameters: a PrimeCurve whose prime is parsed in base 10 and
 * whose coefficients and order are parsed in base 16, cofactor 1, a point encoding made from byte
 * data, and a further byte array passed last.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

public class CurveParamsFactory extends AbstractParamsFactory
{
	@Override
	public ECDomainParameters createParams()
	{
		BigInteger order = new BigInteger(Strings.get(2576), 16);
		BigInteger cofactor = BigInteger.valueOf(1);
		
		PrimeCurve curve = new PrimeCurve(
				new BigInteger(Strings.get(2577)),
				new BigInteger(Strings.get(2578), 16),
				new BigInteger(Strings.get(2579), 16),
				order, cofactor);

		return new ECDomainParameters(curve, new CurvePointEncoding(curve, x3.a(Strings.get(2580))),
				order, cofactor, x3.a(Strings.get(2581)));
	}

}
