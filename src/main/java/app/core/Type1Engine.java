package app.core;

/**
 * Engine 1 of CryptoUtil2: single DES (8-byte key, 8-byte blocks).
 */
public class Type1Engine extends BlockCipherBase {

    private int[] keys;

    @Override
    public void init(boolean encrypting, CipherParameters params) {
        if (!(params instanceof SecretBytes) || ((SecretBytes) params).getBytes().length != 8) {
            throw new IllegalArgumentException();
        }
        keys = generateKeys(encrypting, ((SecretBytes) params).getBytes());
    }

    @Override
    public String getAlgorithmName() {
        return "DES";
    }

    @Override
    public int getBlockSize() {
        return 8;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (keys == null) {
            throw new IllegalStateException();
        }
        desCrypt(keys, in, inOff, out, outOff);
        return 8;
    }

    @Override
    public void reset() {
    }
}
