package com.cyvevex.digipass.sdk.obfuscated;

import app.core.ParsedField;
import app.core.ParsedResponse;

/**
 * Stand-in for the token SDK's message parser (the real SDK can't be had): a secure-channel
 * message in hex (type, flags, label length, label, encrypted value); see Token.
 */
public final class g {

    private g() {
    }

    public static ParsedResponse a(String text) {
        try {
            byte[] data = Token.unhex(text);
            if (data.length < 3 || data.length < 3 + (data[2] & 0xff)) {
                return new ParsedResponse(Token.BAD_LENGTH, null);
            }
            int labelLength = data[2] & 0xff;
            ParsedField field = new ParsedField();
            field.type = data[0];
            field.flags = data[1];
            // The flows dispatch on length as the message kind (1 licence, 2 key check, 3 challenge);
            // the value is always encrypted, so it must be decrypted before use (required).
            field.length = data[0];
            field.required = true;
            field.label = new String(data, 3, labelLength, java.nio.charset.StandardCharsets.UTF_8);
            field.value = Token.hex(java.util.Arrays.copyOfRange(data, 3 + labelLength, data.length));
            return new ParsedResponse(0, field);
        } catch (Token.Status e) {
            return new ParsedResponse(e.code, null);
        }
    }
}
