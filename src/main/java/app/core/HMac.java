package app.core;

/**
 * HMAC (RFC 2104) over a HashEngine whose block is 64 bytes (SHA-1, SHA-256). The key is given as
 * SecretBytes; a key longer than a block is hashed first.
 */
public class HMac {

    private static final int BLOCK_LENGTH = 64;

    private final HashEngine digest;
    private final byte[] inputPad = new byte[BLOCK_LENGTH];
    private final byte[] outputPad = new byte[BLOCK_LENGTH];

    public HMac(HashEngine digest) {
        this.digest = digest;
    }

    public void init(CipherParameters params) {
        byte[] key = ((SecretBytes) params).getBytes();
        digest.reset();
        java.util.Arrays.fill(inputPad, (byte) 0);
        if (key.length > BLOCK_LENGTH) {
            digest.update(key, 0, key.length);
            digest.doFinal(inputPad, 0);
        } else {
            System.arraycopy(key, 0, inputPad, 0, key.length);
        }
        for (int i = 0; i < BLOCK_LENGTH; i++) {
            outputPad[i] = (byte) (inputPad[i] ^ 0x5c);
            inputPad[i] ^= 0x36;
        }
        digest.update(inputPad, 0, BLOCK_LENGTH);
    }

    public void update(byte[] in, int inOff, int len) {
        digest.update(in, inOff, len);
    }

    /**
     * Writes the MAC at outOff and starts over with the same key.
     */
    public int doFinal(byte[] out, int outOff) {
        byte[] inner = new byte[digest.getDigestSize()];
        digest.doFinal(inner, 0);
        digest.update(outputPad, 0, BLOCK_LENGTH);
        digest.update(inner, 0, inner.length);
        int len = digest.doFinal(out, outOff);
        digest.update(inputPad, 0, BLOCK_LENGTH);
        return len;
    }
}
