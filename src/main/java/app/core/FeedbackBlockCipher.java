package app.core;

/**
 * Mode 3 of CryptoUtil2: cipher feedback over segments of bits / 8 bytes. The register starts as
 * the IV (right-aligned, zero-filled); each segment is XORed with the start of the encrypted
 * register, and the ciphertext segment is shifted into the register.
 */
public class FeedbackBlockCipher implements BlockEngine {

    private final BlockEngine cipher;
    private final int segment;
    private final byte[] iv;
    private final byte[] register;
    private final byte[] encrypted;
    private boolean encrypting;

    public FeedbackBlockCipher(BlockEngine cipher, int bits) {
        this.cipher = cipher;
        this.segment = bits / 8;
        this.iv = new byte[cipher.getBlockSize()];
        this.register = new byte[iv.length];
        this.encrypted = new byte[iv.length];
    }

    @Override
    public void init(boolean encrypting, CipherParameters params) {
        this.encrypting = encrypting;
        CipherParameters key = params;
        if (params instanceof ByteSlice) {
            byte[] given = ((ByteSlice) params).getBytes();
            if (given.length > iv.length) {
                throw new IllegalArgumentException();
            }
            java.util.Arrays.fill(iv, (byte) 0);
            System.arraycopy(given, 0, iv, iv.length - given.length, given.length);
            key = ((ByteSlice) params).getSource();
        }
        reset();
        if (key != null) {
            cipher.init(true, key);
        }
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName();
    }

    @Override
    public int getBlockSize() {
        return segment;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        cipher.processBlock(register, 0, encrypted, 0);
        byte[] cipherText = new byte[segment];
        for (int i = 0; i < segment; i++) {
            byte input = in[inOff + i];
            out[outOff + i] = (byte) (input ^ encrypted[i]);
            cipherText[i] = encrypting ? out[outOff + i] : input;
        }
        System.arraycopy(register, segment, register, 0, register.length - segment);
        System.arraycopy(cipherText, 0, register, register.length - segment, segment);
        return segment;
    }

    @Override
    public void reset() {
        System.arraycopy(iv, 0, register, 0, iv.length);
        cipher.reset();
    }
}
