package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The DES core of the DES engines, on the platform's DES: generateKeys prepares one 8-byte key
 * for one direction, desCrypt runs one 8-byte block through it.
 */
public abstract class BlockCipherBase implements BlockEngine {

    /** The key as two big-endian words, then 1 to encrypt or 0 to decrypt. */
    protected int[] generateKeys(boolean encrypting, byte[] key) {
        int[] schedule = new int[3];
        for (int i = 0; i < 8; i++) {
            schedule[i / 4] = (schedule[i / 4] << 8) | (key[i] & 0xff);
        }
        schedule[2] = encrypting ? 1 : 0;
        return schedule;
    }

    protected void desCrypt(int[] keys, byte[] in, int inOff, byte[] out, int outOff) {
        byte[] key = new byte[8];
        ByteUtils.writeIntBigEndian(keys[0], key, 0);
        ByteUtils.writeIntBigEndian(keys[1], key, 4);
        try {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(keys[2] == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
            byte[] block = des.doFinal(in, inOff, 8);
            System.arraycopy(block, 0, out, outOff, 8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } finally {
            HashUtil.fill(key, (byte) 0);
        }
    }
}
