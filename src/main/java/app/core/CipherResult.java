package app.core;

/**
 * Result of a cipher or digest operation: a status code (0 on success, a negative code on
 * failure) and the output bytes, null on failure.
 */
public class CipherResult {

    private final int code;
    private final byte[] data;

    public CipherResult(int code) {
        this(code, null);
    }

    public CipherResult(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getOutput() {
        return data;
    }
}
