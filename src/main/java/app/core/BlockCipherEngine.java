package app.core;

/**
 * A block cipher, or a mode over one: init with a key (and IV), then one block at a time.
 */
public interface BlockCipherEngine {
    void init(boolean encrypting, CipherParameters params);
    String getAlgorithmName();
    int getBlockSize();
    int processBlock(byte[] in, int inOff, byte[] out, int outOff);
    void reset();
}
