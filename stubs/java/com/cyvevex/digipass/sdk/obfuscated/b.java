package com.cyvevex.digipass.sdk.obfuscated;

import app.core.ErrorCodeException2;
import app.core.ErrorWithStrings;

/**
 * Stand-in for the token SDK's OTP and signature generation (the real SDK can't be had): an
 * 8-digit code from the token seed (unlocked with the password), the time and the data fields;
 * see Token.
 */
public final class b {

    private b() {
    }

    /** OTP (no items) or signature of the items; the mode takes part when useMode is set. */
    public static ErrorWithStrings a(byte[] body, byte[] payload, long time, int option, byte[] password,
            int passwordLength, String unused1, boolean flag1, String unused2, boolean flag2, String[] items,
            boolean hasItems, String text, String unused3, boolean flag3, byte mode, boolean useMode) {
        try {
            byte[] seed = Token.unlock(body, password, passwordLength);
            String[] parts = hasItems && items != null ? items : new String[0];
            String[] data = new String[parts.length + 2];
            System.arraycopy(parts, 0, data, 0, parts.length);
            data[parts.length] = Integer.toString(option);
            data[parts.length + 1] = useMode ? Byte.toString(mode) : "";
            // One code: the stand-in's tokens have no second (host) code.
            return new ErrorWithStrings(0, 0, null, 0, Token.otp(seed, time, data), null);
        } catch (Token.Status e) {
            return new ErrorWithStrings(e.code);
        }
    }

    /** Response to a challenge: the code over both texts. */
    public static ErrorCodeException2 a(byte[] body, byte[] payload, long time, int option, byte[] password,
            int passwordLength, String unused, boolean flag, String second, String first) {
        try {
            byte[] seed = Token.unlock(body, password, passwordLength);
            return new ErrorCodeException2(0, 0, null, 0, Token.otp(seed, time, first, second, Integer.toString(option)));
        } catch (Token.Status e) {
            return new ErrorCodeException2(e.code);
        }
    }
}
