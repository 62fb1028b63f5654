package app.core;

/**
 * Cipher parameters with an IV: the IV and the parameters of the inner cipher (may be null).
 */
public class ByteSlice implements CipherParameters {

    private final CipherParameters source;
    private final byte[] iv;

    public ByteSlice(CipherParameters source, byte[] iv) {
        this.source = source;
        this.iv = iv.clone();
    }

    public byte[] getBytes() {
        return iv;
    }

    public CipherParameters getSource() {
        return source;
    }
}
