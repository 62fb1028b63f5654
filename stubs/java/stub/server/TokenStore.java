/*
 * Part of the stand-in activation server (see StandInServer): its store of tokens to activate. Each
 * token has a registration id and authorization code (classic online activation), a serial number,
 * a user id and its own random secret, from which the server computes activation data, challenges
 * and ERCs. A few tokens are there from the start (registration ids 1000000001..1000000003, their
 * authorization codes below); tests add their own with add().
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TokenStore {

    public static final class Token {
        public final String registrationId;
        public final String authorizationCode;
        public final String serial;
        public final String userId;
        final byte[] secret = new byte[16];
        boolean activated;

        Token(String registrationId, String authorizationCode, String serial, String userId) {
            this.registrationId = registrationId;
            this.authorizationCode = authorizationCode;
            this.serial = serial;
            this.userId = userId;
            new SecureRandom().nextBytes(secret);
        }

        public boolean isActivated() {
            return activated;
        }

        /**
         * The token's activation data, in the token SDK stand-in's record format: the record of the
         * serial and the token's secret (its seed), then 34 hex digits derived from the user id
         * (146 hex digits, a record of the short form). Its tokens are of format 1 with flags 23
         * (locked, restricted, ready and signed: the kind that registers for push messages).
         */
        public String activationData() {
            return com.cyvevex.digipass.sdk.obfuscated.Token.hex(
                com.cyvevex.digipass.sdk.obfuscated.Token.newRecord(1, 23, serial, secret)) + derive(userId, 34);
        }

        /** A value only this token's secret gives for the input, as hex of the given length. */
        public String derive(String input, int hexLength) {
            byte[] data = (input == null ? "" : input).getBytes(StandardCharsets.UTF_8);
            return hex(mac(secret, data, data.length)).substring(0, hexLength);
        }
    }

    private final Map<String, Token> byRegistration = new ConcurrentHashMap<>();
    private final Map<String, Token> bySerial = new ConcurrentHashMap<>();

    TokenStore() {
        for (int i = 1; i <= 3; i++) {
            String registrationId = "100000000" + i;
            add(registrationId, "20" + registrationId.substring(2, 9) + i, "SN0000000" + i, "user" + i);
        }
    }

    public Token add(String registrationId, String authorizationCode, String serial, String userId) {
        Token token = new Token(registrationId, authorizationCode, serial, userId);
        byRegistration.put(registrationId, token);
        bySerial.put(serial, token);
        return token;
    }

    public Token byRegistration(String registrationId) {
        return registrationId == null ? null : byRegistration.get(registrationId);
    }

    public Token bySerial(String serial) {
        return serial == null ? null : bySerial.get(serial);
    }

    /** The tokens activated so far. */
    public java.util.List<Token> activated() {
        java.util.List<Token> list = new java.util.ArrayList<>();
        for (Token token : bySerial.values()) {
            if (token.activated) {
                list.add(token);
            }
        }
        return list;
    }

    static byte[] mac(byte[] key, byte[] data, int length) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(data, 0, length);
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return text.toString();
    }
}
