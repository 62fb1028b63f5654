/*
 * Builds the parameters of a binary-field curve of degree 368, passing 1, 2 and 0x55 after the
 * degree, with the value named fieldOrder, both coefficients and the encoded point read from
 * Resources2 hex strings and a fixed cofactor of 0xFF70. The same fieldOrder and cofactor objects
 * go into both the curve and the returned CurveParameters, whose last argument is null.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.x3;

import java.math.BigInteger;

/**
 * Provides the parameters of a curve over F<sub>2<sup>368</sup></sub>.
 */
public class Curve368Provider extends CurveParametersHolder {

    @Override
    public CurveParameters create() {
        BigInteger fieldOrder = new BigInteger(Resources2.getString(3258), 16);
        BigInteger cofactor = BigInteger.valueOf(0xFF70L);
        
        F2mCurve curve = new F2mCurve(368, 1, 2, 0x55,
                new BigInteger(Resources2.getString(3259), 16),
                new BigInteger(Resources2.getString(3260), 16),
                fieldOrder,
                cofactor);
        
        return new CurveParameters(curve, 
        		new CurvePointEncoding(curve, x3.a(Resources2.getString(3261))), 
        		fieldOrder,
        		cofactor,
                null);
    }
}
