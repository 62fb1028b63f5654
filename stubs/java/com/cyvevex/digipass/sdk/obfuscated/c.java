package com.cyvevex.digipass.sdk.obfuscated;

import app.core.DataException2;
import app.core.DerivedResult;

/**
 * Stand-in for the token SDK's key derivation and password change (the real SDK can't be had);
 * see Token.
 */
public final class c {

    private c() {
    }

    /** A 16-byte key derived from the seed and the text. */
    public static DerivedResult a(byte[] body, byte[] payload, byte[] password, int passwordLength, String text) {
        try {
            byte[] seed = Token.unlock(body, password, passwordLength);
            return new DerivedResult(0, java.util.Arrays.copyOf(Token.hmac(seed, Token.utf8(text)), 16));
        } catch (Token.Status e) {
            return new DerivedResult(e.code, null);
        }
    }

    /** Changes the password: the new body, or the status of a wrong old password. */
    public static DataException2 a(byte[] body, byte[] payload, byte[] password, int passwordLength,
            byte[] newPassword, int newPasswordLength, String text) {
        try {
            byte[] seed = Token.unlock(body, password, passwordLength);
            byte[] changed = body.clone();
            Token.lock(changed, seed, newPassword, newPasswordLength);
            return new DataException2(0, changed.length, changed);
        } catch (Token.Status e) {
            return new DataException2(e.code);
        }
    }
}
