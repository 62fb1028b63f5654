package app.core;

/**
 * Digest contract: feed bytes one at a time or by slice, then doFinal writes the digest at an
 * offset. getDigestSize gives the output length.
 */
public interface HashEngine {
    void update(byte inByte);
    void update(byte[] inBytes, int inOff, int len);
    int doFinal(byte[] outBytes, int outOff);
    String getAlgorithmName();
    void reset();
    int getDigestSize();
}
