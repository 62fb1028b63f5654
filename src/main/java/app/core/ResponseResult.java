package app.core;

/** Result of decrypting a notification payload: the status and the plain bytes. */
public class ResponseResult extends Failure {

    private final byte[] data;

    public ResponseResult(int status, byte[] data) {
        super(status);
        this.data = data;
    }

    public int getStatus() {
        return getCode();
    }

    public byte[] getData() {
        return data;
    }
}
