package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A HashEngine over a digest of the platform (java.security); base of the digest types of
 * CryptoUtil2 other than SHA-1.
 */
public abstract class JdkDigest implements HashEngine {

    private final MessageDigest digest;

    protected JdkDigest(String algorithm) {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void update(byte in) {
        digest.update(in);
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        byte[] result = digest.digest();
        System.arraycopy(result, 0, out, outOff, result.length);
        return result.length;
    }

    @Override
    public String getAlgorithmName() {
        return digest.getAlgorithm();
    }

    @Override
    public void reset() {
        digest.reset();
    }

    @Override
    public int getDigestSize() {
        return digest.getDigestLength();
    }
}
