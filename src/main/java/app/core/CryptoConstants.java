/*
 * Shared crypto constants: a decoded alias and algorithm name, one SecureRandom for the process,
 * and fixed BigIntegers. ALIAS and ALGORITHM are decoded from the string table when the class is
 * first loaded.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class CryptoConstants {

    public static final String ALIAS = CryptoUtil.decodeString(Strings.get(1298));
    public static final String ALGORITHM = CryptoUtil.decodeString(Strings.get(1299));
    public static final SecureRandom RANDOM = new SecureRandom();

    public static final BigInteger TWO = BigInteger.valueOf(2);
    /**
     * Parsed as base 16 from the string table at class initialisation.
     */
    public static final BigInteger MODULUS = new BigInteger(
        Strings.get(1300),
        16
    );
}
