package com.cyvevex.digipass.sdk.obfuscated;

import app.core.ValueResult;

/**
 * Stand-in for the token SDK's small helpers (the real SDK can't be had): time normalisation
 * and the label of a token body; see Token.
 */
public final class f {

    private f() {
    }

    /** A time in milliseconds becomes seconds; seconds stay. */
    public static long a(long time) {
        return time > 100000000000L ? time / 1000 : time;
    }

    public static ValueResult a(byte[] body, byte[] payload, String unused) {
        try {
            Token.check(body);
            return new ValueResult(0, Token.label(body));
        } catch (Token.Status e) {
            return new ValueResult(e.code, null);
        }
    }
}
