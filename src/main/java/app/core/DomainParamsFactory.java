/*
 * Builds elliptic-curve domain parameters. The order r is parsed from hex with cofactor 1, the
 * curve is built from three stored string values, and point encoding uses two further stored
 * values.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

/**
 * Elliptic curve domain parameters factory.
 */
public class DomainParamsFactory extends DomainParamsBase {
	@Override
	public DomainParams createDomainParams() {
		BigInteger r = new BigInteger(Strings.get(2601), 16);
		BigInteger h = BigInteger.valueOf(1L);
		PrimeCurve c =
				new PrimeCurve(
						new BigInteger(Strings.get(2602)),
						new BigInteger(Strings.get(2603), 16), new BigInteger(
								Strings.get(2604), 16), r, h);

		return new DomainParams(c, new CurvePointEncoding(c, x3
				.a(Strings.get(2605))), r, h, x3
				.a(Strings.get(2606)));
	}
}
