package com.cyvevex.digipass.sdk.obfuscated;

import java.util.Arrays;

import app.core.ParsedField;
import app.core.ParsedResult;
import app.core.RegistrationResult;
import app.core.ResponseResult;
import app.core.ServerResponse;

/**
 * Stand-in for the token SDK's activation, record parsing and payload decryption (the real SDK
 * can't be had); see Token for the formats.
 */
public final class Activation {

    private Activation() {
    }

    /** Online activation: the token body of the activation data (hex) for the password. */
    public static ServerResponse activate(String activationData, String password) {
        try {
            byte[] body = Token.activate(Token.fromHex(activationData), Token.utf8(password), Token.utf8(password).length);
            return new ServerResponse(0, body);
        } catch (Token.Status e) {
            return new ServerResponse(e.code, null);
        }
    }

    /** Multi-device registration: as activate. */
    public static RegistrationResult register(String activationData, String password) {
        ServerResponse response = activate(activationData, password);
        return new RegistrationResult(response.getCode(), response.getPayload());
    }

    /**
     * Offline activation: the seed is hashed from the serial number and the activation code,
     * which must be decimal digits. A serial shorter than 10 characters is the part after the
     * template record's 3-character label prefix, which the token's serial then starts with. The
     * token takes the template's format and flags.
     */
    public static ServerResponse activateOffline(byte[] template, String serial, String activationCode, String password) {
        if (serial == null || activationCode == null || !activationCode.matches("[0-9]+")) {
            return new ServerResponse(Token.BAD_CODE, null);
        }
        boolean templated = template != null && template.length >= Token.RECORD;
        if (serial.length() < 10 && templated) {
            serial = Token.label(template).substring(0, 3) + serial;
        }
        byte[] seed = Arrays.copyOf(Token.sha256(Token.utf8(serial), new byte[] {':'}, Token.utf8(activationCode)), 16);
        byte[] record = templated ? Token.newRecord(template[0], template[2], serial, seed) : Token.newRecord(serial, seed);
        try {
            byte[] body = Token.activate(record, Token.utf8(password), Token.utf8(password).length);
            return new ServerResponse(0, body);
        } catch (Token.Status e) {
            return new ServerResponse(e.code, null);
        }
    }

    public static ParsedResult parse(byte[] record, byte[] payload) {
        try {
            Token.check(record);
            // One entry a token application (tag 1..count): its data fields take 1 to 16 characters.
            app.core.ManifestInfo[] entries = new app.core.ManifestInfo[Math.min(record[Token.APPS] & 0xff, 8)];
            for (int i = 0; i < entries.length; i++) {
                int fields = record[Token.APPS + 1 + i];
                int[] low = new int[fields];
                int[] high = new int[fields];
                java.util.Arrays.fill(low, 1);
                java.util.Arrays.fill(high, 16);
                entries[i] = new app.core.ManifestInfo(i + 1, (byte) fields, true, low, high);
            }
            return new ParsedResult(0, Token.label(record), entries, record[0], record[1],
                    record[2], record[3], record[4], record[5] & 0xff, record.length, record.length >= Token.BODY,
                    payload);
        } catch (Token.Status e) {
            return new ParsedResult(e.code);
        }
    }

    /** A notification payload: the field's value decrypted with the token's channel key. */
    public static ResponseResult decryptPayload(byte[] body, byte[] payload, ParsedField field) {
        try {
            return new ResponseResult(0, Token.ctr(Token.channelKey(body), Token.unhex(field.value)));
        } catch (Token.Status e) {
            return new ResponseResult(e.code, null);
        }
    }
}
