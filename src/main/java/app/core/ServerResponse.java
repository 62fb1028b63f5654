package app.core;

/**
 * Result of an activation (CryptoFacade.request / requestWithData): the status (0 on success)
 * and the new token record to store as the item's body.
 */
public class ServerResponse extends Failure {

    private final byte[] payload;

    public ServerResponse(int status, byte[] payload) {
        super(status);
        this.payload = payload;
    }

    public int getStatus() {
        return getCode();
    }

    public byte[] getPayload() {
        return payload;
    }
}
