package app.core;

/**
 * Mode 4 of CryptoUtil2: counter mode. The IV is the first counter block; each encrypted counter
 * is XORed with a block of data, and the counter is incremented as a big-endian number.
 */
public class Mode4BlockCipher implements BlockEngine {

    private final BlockEngine cipher;
    private final byte[] iv;
    private final byte[] counter;
    private final byte[] keyStream;

    public Mode4BlockCipher(BlockEngine cipher) {
        this.cipher = cipher;
        this.iv = new byte[cipher.getBlockSize()];
        this.counter = new byte[iv.length];
        this.keyStream = new byte[iv.length];
    }

    @Override
    public void init(boolean encrypting, CipherParameters params) {
        CipherParameters key = params;
        if (params instanceof ByteSlice) {
            byte[] given = ((ByteSlice) params).getBytes();
            if (given.length != iv.length) {
                throw new IllegalArgumentException();
            }
            System.arraycopy(given, 0, iv, 0, iv.length);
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
        return cipher.getBlockSize();
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        cipher.processBlock(counter, 0, keyStream, 0);
        for (int i = 0; i < keyStream.length; i++) {
            out[outOff + i] = (byte) (in[inOff + i] ^ keyStream[i]);
        }
        for (int i = counter.length - 1; i >= 0 && ++counter[i] == 0; i--) {
            // carry into the next byte
        }
        return keyStream.length;
    }

    @Override
    public void reset() {
        System.arraycopy(iv, 0, counter, 0, iv.length);
        cipher.reset();
    }
}
