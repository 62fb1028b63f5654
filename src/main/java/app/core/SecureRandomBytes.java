package app.core;

import java.security.SecureRandom;

/**
 * Random bytes for nonces (the client nonce of the classic activation request).
 */
public class SecureRandomBytes {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generate(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
