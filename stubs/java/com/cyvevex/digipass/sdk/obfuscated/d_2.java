package com.cyvevex.digipass.sdk.obfuscated;

import app.core.ErrorWithStrings;
import app.core.MessageResult;
import app.core.ParsedField;
import app.core.RecordResult;
import app.core.ResponseException;
import app.core.TokenResult;

/**
 * Stand-in for the token SDK's secure-channel operations (the real SDK can't be had): codes over
 * a message field, decryption of a field and encryption of a response with the channel key; see
 * Token.
 */
public final class d_2 {

    private d_2() {
    }

    /** The response code to a message field. */
    public static MessageResult a(byte[] body, byte[] payload, ParsedField field, byte[] password, int passwordLength,
            String unused, boolean flag, String text) {
        try {
            byte[] seed = Token.unlock(body, password, passwordLength);
            return new MessageResult(0, Token.otp(seed, 0, field.label, field.value, text));
        } catch (Token.Status e) {
            return new MessageResult(e.code, null);
        }
    }

    /** An identifier of a message field and the texts. */
    public static TokenResult a(ParsedField field, String first, String second, byte mode, long value) {
        byte[] hash = Token.sha256(Token.utf8(field.label), Token.utf8(field.value), Token.utf8(first),
                Token.utf8(second), new byte[] {mode}, Token.utf8(Long.toString(value)));
        return new TokenResult(0, Token.hex(java.util.Arrays.copyOf(hash, 8)));
    }

    /** The signature of a message field (first) and its label (second). */
    public static ErrorWithStrings a(byte[] body, byte[] payload, ParsedField field, byte[] password,
            int passwordLength, String unused, boolean flag, long time, int option, String text, byte mode,
            boolean useMode) {
        try {
            byte[] seed = Token.unlock(body, password, passwordLength);
            String code = Token.otp(seed, time, field.label, field.value, text, Integer.toString(option),
                    useMode ? Byte.toString(mode) : "");
            return new ErrorWithStrings(0, 0, null, 0, code, field.label);
        } catch (Token.Status e) {
            return new ErrorWithStrings(e.code);
        }
    }

    /** The field with its value decrypted with the channel key. */
    public static RecordResult a(byte[] body, byte[] payload, ParsedField field, String text) {
        try {
            byte[] plain = Token.ctr(Token.channelKey(body), Token.unhex(field.value));
            ParsedField result = new ParsedField();
            result.type = field.type;
            result.flags = field.flags;
            result.length = field.length;
            result.label = field.label;
            result.value = new String(plain, java.nio.charset.StandardCharsets.UTF_8);
            return new RecordResult(0, result);
        } catch (Token.Status e) {
            return new RecordResult(e.code, null);
        }
    }

    /** A response message: text encrypted with the channel key, labelled with the mode. */
    public static ResponseException a(byte[] body, byte[] payload, String text, byte mode, String label) {
        try {
            ParsedField result = new ParsedField();
            result.type = mode;
            result.label = label;
            result.value = Token.hex(Token.ctr(Token.channelKey(body), Token.utf8(text)));
            return new ResponseException(0, result);
        } catch (Token.Status e) {
            return new ResponseException(e.code);
        }
    }
}
