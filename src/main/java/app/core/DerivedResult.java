package app.core;

/** Result of an SDK key derivation: the status and the derived key. */
public class DerivedResult extends Failure {

    private final byte[] key;

    public DerivedResult(int status, byte[] key) {
        super(status);
        this.key = key;
    }

    public int getStatus() {
        return getCode();
    }

    public byte[] getKey() {
        return key;
    }
}
