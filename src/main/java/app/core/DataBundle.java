package app.core;

/**
 * The values of a scanned online-activation code (MessageParser.parseRecord): the number of
 * tokens, then registration id, authorization code, activation password and user id.
 */
public class DataBundle {
    private final int count;
    private final String registrationId;
    private final String authorizationCode;
    private final String activationPassword;
    private final String userId;

    public DataBundle(int count, String registrationId, String authorizationCode, String activationPassword,
            String userId) {
        this.count = count;
        this.registrationId = registrationId;
        this.authorizationCode = authorizationCode;
        this.activationPassword = activationPassword;
        this.userId = userId;
    }

    public int getCount() {
        return count;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getActivationPassword() {
        return activationPassword;
    }

    public String getUserId() {
        return userId;
    }
}
