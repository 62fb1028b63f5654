package com.cyvevex.digipass.sdk.obfuscated;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for the token SDK's two-step ("instance") activation (the real SDK can't be had), as
 * app.core.ActivationCrypto calls it. Own formats:
 * <ul>
 * <li>the user's activation message: "userId;serial;seed;token;secret" as Base64 (default key)
 * or as hex (alternate key);</li>
 * <li>the derived token: a Token record of the serial and a seed hashed from the user's seed and
 * secret, the device id and the challenge response; activation data is its hex form followed by
 * 34 hex digits of a hash of the user id and the expiry;</li>
 * <li>server data: Base64 of data encrypted (Token.ctr) under a hash of the session key and the
 * nonce.</li>
 * </ul>
 * Status codes: -4501 a value missing, -4502 a message that doesn't decode.
 */
public final class InstanceActivation {

    public static final int MISSING = -4501;
    public static final int UNREADABLE = -4502;

    private InstanceActivation() {
    }

    /** The five fields of an activation message, or the status. */
    public static String[] parse(String message, boolean alternate) throws Token.Status {
        if (message == null) {
            throw new Token.Status(MISSING);
        }
        try {
            byte[] data = alternate ? Token.unhex(message) : Base64.getDecoder().decode(message);
            String[] fields = new String(data, StandardCharsets.UTF_8).split(";", -1);
            if (fields.length != 5) {
                throw new Token.Status(UNREADABLE);
            }
            return fields;
        } catch (IllegalArgumentException e) {
            throw new Token.Status(UNREADABLE);
        } catch (Token.Status e) {
            throw new Token.Status(UNREADABLE);
        }
    }

    /** Activation data, ERC, encrypted nonce and initial vector of the derived token. */
    public static String[] derive(String userId, String seed, String serial, String deviceId, String challengeType,
            String challengeResponse, String secret, String expiry) throws Token.Status {
        require(userId, seed, serial, deviceId, challengeType, challengeResponse, secret, expiry);
        byte[] tokenSeed = Arrays.copyOf(hash(seed, secret, deviceId, challengeResponse), 16);
        String activationData = Token.hex(Token.newRecord(serial, tokenSeed))
                + Token.hex(hash(userId, expiry)).substring(0, 34);
        return new String[] {activationData, Token.otp(tokenSeed, 0, "erc", challengeType),
                Token.hex(Arrays.copyOf(hash(seed, "nonce", challengeResponse), 16)), randomHex()};
    }

    /** Session key, encrypted nonce and initial vector. */
    public static Object[] sessionKeys(String userId, String seed, String deviceId, String challengeType,
            String secret, String expiry) throws Token.Status {
        require(userId, seed, deviceId, challengeType, secret, expiry);
        return new Object[] {Arrays.copyOf(hash(seed, secret, deviceId), 16),
                Token.hex(Arrays.copyOf(hash(seed, "nonce", deviceId), 16)), randomHex()};
    }

    public static byte[] decrypt(String base64, byte[] key, String nonce) throws Token.Status {
        if (base64 == null || key == null || nonce == null) {
            throw new Token.Status(MISSING);
        }
        try {
            byte[] data = Base64.getDecoder().decode(base64);
            return Token.ctr(Arrays.copyOf(Token.sha256(key, Token.utf8(nonce)), 16), data);
        } catch (IllegalArgumentException e) {
            throw new Token.Status(UNREADABLE);
        }
    }

    private static void require(String... values) throws Token.Status {
        for (String value : values) {
            if (value == null) {
                throw new Token.Status(MISSING);
            }
        }
    }

    private static byte[] hash(String... parts) {
        return Token.sha256(Token.utf8(String.join("\u001f", parts)));
    }

    private static String randomHex() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return Token.hex(bytes);
    }
}
