package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The default engine of CryptoUtil2 (any algorithm code but 1 and 2): AES with 16-byte blocks,
 * on the platform's AES.
 */
public class DefaultEngine implements BlockEngine {

    private Cipher cipher;

    @Override
    public void init(boolean encrypting, CipherParameters params) {
        if (!(params instanceof SecretBytes)) {
            throw new IllegalArgumentException();
        }
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(encrypting ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(((SecretBytes) params).getBytes(), "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String getAlgorithmName() {
        return "AES";
    }

    @Override
    public int getBlockSize() {
        return 16;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (cipher == null) {
            throw new IllegalStateException();
        }
        try {
            byte[] block = cipher.doFinal(in, inOff, 16);
            System.arraycopy(block, 0, out, outOff, 16);
            return 16;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void reset() {
    }
}
