package app.core;

/**
 * User record holding five string values.
 *
 */
public class UserRecord {
    /**
     * the signing secret
     */
    private String secret;
    /**
     * the user's seed
     */
    private String seed;
    /**
     * the user's token
     */
    private String token;

    /**
     * the identifier representing the user
     */
    private String userId;

    /**
     * the serial number for this record
     */
    private String serial;

    /**
     * Creates a user record from the given values.
     *
     * @param aUserId the user identifier
     * @param aSerial the serial number
     * @param aSeed   the seed number
     * @param aToken  the token for this user
     * @param aSignin the signing secret
     */
    public UserRecord(String aUserId, String aSerial, String aSeed, String aToken, String aSignin) {
        // Parameter order is userId, serial, seed, token, secret, and aSignin is stored as the
        // secret. There are no setters or null checks, so the values stay as given.
        userId = aUserId;
        serial = aSerial;
        seed = aSeed;
        token = aToken;
        secret = aSignin;
    }

    /**
     * Returns the secret exactly as passed, possibly null.
     */
    public String getSecret() {
        return secret;
    }

    public String getSeed() {
        return seed;
    }

    public String getToken() {
        return token;
    }

    /**
     * Gets the identifier for this record.
     *
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Gets the serial number for this record.
     *
     * @return the serial
     */
    public String getSerial() {
        return serial;
    }
}
