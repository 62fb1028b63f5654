/*
 * Maps small byte codes to a hash or a block cipher and runs it over a whole input in one call.
 * digest picks one of four HashEngine types and returns a CipherResult holding either an error
 * code or status 0 with the digest bytes. transform builds an engine from algo, wraps it in a mode
 * chosen by cipher, passes all input through a CipherBuffer, and wipes the key wrapper on exit.
 */
package app.core;

public final class CryptoUtil2 {

    static CipherResult digest(final byte b, final byte[] input) {
        // A null input is reported as a result code rather than thrown, and it is checked before
        // the algorithm code.
        if (input == null) {
            return new CipherResult(-4205);
        }
        // Any byte outside 1 to 4 returns -4201 here, so the default branch of the switch is never
        // reached.
        if (b != 1 && b != 2 && b != 3 && b != 4) {
            return new CipherResult(-4201);
        }
        final HashEngine digest;
        switch (b) {
            case 1: {
                digest = new Type1Digest();
                break;
            }
            case 2: {
                digest = new Sha1Digest();
                break;
            }
            case 3: {
                digest = new Type3Digest();
                break;
            }
            case 4: {
                digest = new Type4Digest();
                break;
            }
            default: {
                digest = new Type1Digest();
                break;
            }
        }
        // The output buffer is sized from the chosen engine, for example 20 bytes for Sha1Digest.
        final byte[] output = new byte[digest.getDigestSize()];
        digest.update(input, 0, input.length);
        digest.doFinal(output, 0);
        return new CipherResult(0, output);
    }

    static byte[] transform(final boolean encrypt, final byte algo, final byte cipher, final byte[] bytes, final byte[] iv, final byte[] input) throws OperationException {
        BlockEngine engine;
        // Any algo other than 1 or 2 falls back to DefaultEngine instead of failing.
        switch (algo) {
            case 2: {
                engine = new TripleDesEngine();
                break;
            }
            case 1: {
                engine = new Type1Engine();
                break;
            }
            default: {
                engine = new DefaultEngine();
                break;
            }
        }
        BlockEngine mode;
        // A cipher code other than 2, 3 or 4, such as 1, uses the bare engine with no mode
        // wrapper.
        switch (cipher) {
            case 4: {
                mode = new Mode4BlockCipher(engine);
                break;
            }
            case 2: {
                mode = new CbcBlockCipher(engine);
                break;
            }
            case 3: {
                mode = new FeedbackBlockCipher(engine, 8);
                break;
            }
            default: {
                mode = engine;
                break;
            }
        }
        SecretBytes key = null;
        try {
            key = new SecretBytes(bytes);
            CipherParameters params = key;
            // The IV is attached only when one is given and cipher is not 1; otherwise the key
            // alone is the parameter.
            if (iv != null && cipher != 1) {
                params = new ByteSlice(key, iv);
            }
            // tmp has exactly input.length bytes, so the output written by processBytes and
            // doFinal together has to fit in that length.
            final byte[] tmp = new byte[input.length];
            final CipherBuffer buffer = new CipherBuffer(mode);
            buffer.init(encrypt, params);
            final int len = buffer.processBytes(input, 0, input.length, tmp, 0);
            try {
                buffer.doFinal(tmp, len);
                return tmp;
            } catch (Exception e2) {
                // Only doFinal failures become -4299; exceptions from init or processBytes
                // propagate unchanged.
                throw new OperationException(-4299, e2);
            }
        } finally {
            // The key is wiped on every exit path, whether it returns normally or throws.
            if (key != null) {
                key.wipe();
            }
        }
    }


}
