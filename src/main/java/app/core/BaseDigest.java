package app.core;

/**
 * Base of the word-oriented digests (SHA-1): collects bytes into 32-bit words, counts the
 * message length, and pads the message with a 1 bit, zeros and the bit length.
 */
public abstract class BaseDigest implements HashEngine, Restorable {

    private final byte[] wordBuffer = new byte[4];
    private int wordOffset;
    private long byteCount;

    protected BaseDigest() {
    }

    protected BaseDigest(BaseDigest other) {
        copyState(other);
    }

    private void copyState(BaseDigest other) {
        System.arraycopy(other.wordBuffer, 0, wordBuffer, 0, wordBuffer.length);
        wordOffset = other.wordOffset;
        byteCount = other.byteCount;
    }

    @Override
    public void update(byte in) {
        wordBuffer[wordOffset++] = in;
        if (wordOffset == wordBuffer.length) {
            processWord(wordBuffer, 0);
            wordOffset = 0;
        }
        byteCount++;
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        for (int i = 0; i < len; i++) {
            update(in[inOff + i]);
        }
    }

    /** Pads the message and processes the last block. */
    protected void finish() {
        long bitLength = byteCount << 3;
        update((byte) 0x80);
        while (wordOffset != 0) {
            update((byte) 0);
        }
        processLength(bitLength);
        processBlock();
    }

    @Override
    public void reset() {
        byteCount = 0;
        wordOffset = 0;
        HashUtil.fill(wordBuffer, (byte) 0);
    }

    @Override
    public void reset(Restorable other) {
        copyState((BaseDigest) other);
    }

    protected abstract void processWord(byte[] in, int inOff);

    protected abstract void processLength(long bitLength);

    protected abstract void processBlock();
}
