package com.cyvevex.digipass.sdk.obfuscated;

import app.core.ValueResult;

/**
 * Stand-in for the token SDK's small helpers (the real SDK can't be had): the clock shift
 * and the label of a token body; see Token.
 */
public final class f {

    private f() {
    }

    /**
     * The shift, in seconds, from this device's clock to a given time (the server's, or one picked
     * by hand); the time may be in milliseconds or seconds.
     */
    public static long a(long time) {
        return (time > 100000000000L ? time / 1000 : time) - System.currentTimeMillis() / 1000;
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
