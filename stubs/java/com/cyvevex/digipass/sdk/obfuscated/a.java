package com.cyvevex.digipass.sdk.obfuscated;

import app.core.MessageResult;

/**
 * Stand-in for the token SDK's message encryption (the real SDK can't be had): the input text
 * encrypted (AES-CTR, see Token) under a key hashed from the secret and the texts, as hex.
 */
public final class a {

    private a() {
    }

    public static MessageResult a(String first, String second, CharSequence input, String third, byte[] secret,
            int secretLength, String unused, boolean flag1, boolean flag2, String fourth, byte[] extra) {
        return seal(input, secret, secretLength, extra, first, second, third, fourth);
    }

    public static MessageResult a(String first, String second, String third, String fourth, CharSequence input,
            byte[] secret, int secretLength, String unused, boolean flag1, boolean flag2, String fifth, byte[] extra) {
        return seal(input, secret, secretLength, extra, first, second, third, fourth, fifth);
    }

    private static MessageResult seal(CharSequence input, byte[] secret, int secretLength, byte[] extra, String... texts) {
        if (input == null) {
            return new MessageResult(Token.NO_DATA, null);
        }
        byte[] key = Token.sha256(secret == null ? null : java.util.Arrays.copyOf(secret, secretLength), extra,
                Token.utf8(String.join("\u001f", texts)));
        return new MessageResult(0, Token.hex(Token.ctr(java.util.Arrays.copyOf(key, 16), Token.utf8(input.toString()))));
    }
}
