package app.core;

/**
 * Result of a multi-device registration (CryptoFacade.createRegistration): the status and the
 * new token record.
 */
public class RegistrationResult extends ServerResponse {

    public RegistrationResult(int status, byte[] registrationData) {
        super(status, registrationData);
    }

    public byte[] getRegistrationData() {
        return getPayload();
    }
}
