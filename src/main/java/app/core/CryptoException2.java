package app.core;

/**
 * Storage/crypto failure with a numeric error code (-4300..-4315).
 */
public class CryptoException2 extends CodedException {

    public CryptoException2(int code) {
        super(code);
    }

    public CryptoException2(int code, Throwable cause) {
        super(code, cause);
    }

    public int getErrorCode() {
        return getCode();
    }
}
