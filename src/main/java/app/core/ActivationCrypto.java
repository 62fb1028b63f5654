package app.core;

import com.cyvevex.digipass.sdk.obfuscated.InstanceActivation;
import com.cyvevex.digipass.sdk.obfuscated.Token;

/**
 * The app's two-step ("instance") activation over the SDK: reading the user's activation
 * message, deriving the token and the session keys, decrypting the server's data. SDK status
 * codes become ErrorCodeException3.
 */
public final class ActivationCrypto {

    private ActivationCrypto() {
    }

    public static UserRecord parseWithDefaultKey(String activationData) throws ErrorCodeException3 {
        return parse(activationData, false);
    }

    public static UserRecord parseWithAlternateKey(String activationData) throws ErrorCodeException3 {
        return parse(activationData, true);
    }

    private static UserRecord parse(String activationData, boolean alternate) throws ErrorCodeException3 {
        try {
            String[] fields = InstanceActivation.parse(activationData, alternate);
            return new UserRecord(fields[0], fields[1], fields[2], fields[3], fields[4]);
        } catch (Token.Status e) {
            throw new ErrorCodeException3(e.code, e);
        }
    }

    public static ActivationMaterial deriveActivation(String userId, String seed, String serial, String deviceId,
            String challengeType, String challengeResponse, String secret, String expiry) throws ErrorCodeException3 {
        try {
            String[] values = InstanceActivation.derive(userId, seed, serial, deviceId, challengeType,
                    challengeResponse, secret, expiry);
            return new ActivationMaterial(values[0], values[1], values[2], values[3]);
        } catch (Token.Status e) {
            throw new ErrorCodeException3(e.code, e);
        }
    }

    public static SessionKeys deriveSessionKeys(String userId, String seed, String deviceId, String challengeType,
            String secret, String expiry) throws ErrorCodeException3 {
        try {
            Object[] values = InstanceActivation.sessionKeys(userId, seed, deviceId, challengeType, secret, expiry);
            return new SessionKeys((byte[]) values[0], (String) values[1], (String) values[2]);
        } catch (Token.Status e) {
            throw new ErrorCodeException3(e.code, e);
        }
    }

    public static byte[] decryptServerData(String base64, byte[] key, String nonce) throws ErrorCodeException3 {
        try {
            return InstanceActivation.decrypt(base64, key, nonce);
        } catch (Token.Status e) {
            throw new ErrorCodeException3(e.code, e);
        }
    }
}
