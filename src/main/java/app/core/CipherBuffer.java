package app.core;

/**
 * Feeds bytes to a block engine or mode a whole block at a time. No padding: input that doesn't
 * fill the last block fails at doFinal.
 */
public class CipherBuffer {

    private final BlockEngine engine;
    private final byte[] buffer;
    private int bufferOffset;

    public CipherBuffer(BlockEngine engine) {
        this.engine = engine;
        this.buffer = new byte[engine.getBlockSize()];
    }

    public void init(boolean encrypting, CipherParameters params) {
        bufferOffset = 0;
        engine.init(encrypting, params);
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        int written = 0;
        for (int i = 0; i < len; i++) {
            buffer[bufferOffset++] = in[inOff + i];
            if (bufferOffset == buffer.length) {
                written += engine.processBlock(buffer, 0, out, outOff + written);
                bufferOffset = 0;
            }
        }
        return written;
    }

    public int doFinal(byte[] out, int outOff) {
        try {
            if (bufferOffset != 0) {
                throw new DataLengthException("partial block");
            }
            return 0;
        } finally {
            bufferOffset = 0;
            engine.reset();
        }
    }
}
