package app.core;

/**
 * What two-step activation derives: the token's activation data and ERC, and the session values
 * kept for the next step (encrypted server nonce, client initial vector).
 */
public class ActivationMaterial {

    private final String activationData;
    private final String erc;
    private final String encryptedNonce;
    private final String initialVector;

    public ActivationMaterial(String activationData, String erc, String encryptedNonce, String initialVector) {
        this.activationData = activationData;
        this.erc = erc;
        this.encryptedNonce = encryptedNonce;
        this.initialVector = initialVector;
    }

    public String getActivationData() {
        return activationData;
    }

    public String getErc() {
        return erc;
    }

    public String getEncryptedNonce() {
        return encryptedNonce;
    }

    public String getInitialVector() {
        return initialVector;
    }
}
