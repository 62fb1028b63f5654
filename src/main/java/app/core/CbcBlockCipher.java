/*
 * Wraps a BlockCipherEngine in cipher block chaining. init sets the direction and IV, and reset
 * loads the IV into prevBlock. Each processBlock call both reads and updates prevBlock, so blocks
 * must be fed in message order and reset or init called before a new message. Encryption XORs the
 * input into the chain before calling the inner cipher; decryption XORs the chain into the inner
 * cipher's output.
 */
package app.core;

public class CbcBlockCipher implements BlockEngine {
    private BlockCipherEngine cipher = null;
    private boolean encrypting;
    private int blockSize;
    private byte[] iv;
    private byte[] prevBlock;
    private byte[] tempBlock;

    public CbcBlockCipher(BlockCipherEngine blockCipher) {
        this.cipher = blockCipher;
        this.blockSize = blockCipher.getBlockSize();
        this.iv = new byte[this.blockSize];
        this.prevBlock = new byte[this.blockSize];
        this.tempBlock = new byte[this.blockSize];
    }

    /**
     * CBC-mode block encryption
     */
    private int encryptBlock(byte[] inBuf, int inOfs, byte[] outBuf, int outOfs) {
        int i;

        if ((inOfs + blockSize) > inBuf.length) {
            throw new InputLengthException(Strings.get(1554));
        }

        // The plaintext is XORed into prevBlock in place, so prevBlock itself becomes the cipher
        // input. Only the input length is checked here.
        for (i = 0; i < blockSize; i++) {
            prevBlock[i] ^= inBuf[inOfs + i];
        }

        int length = cipher.processBlock(prevBlock, 0, outBuf, outOfs);

        //next vector is last output
        System.arraycopy(outBuf, outOfs, prevBlock, 0, prevBlock.length);

        return length;
    }

    /**
     * CBC-mode block decryption
     */
    private int decryptBlock(byte[] inBuf, int inOfs, byte[] outBuf, int outOfs) {
        int length;
        int i;

        if (inOfs + blockSize > inBuf.length) {
            throw new InputLengthException(Strings.get(1553));
        }

        // The ciphertext is saved first because outBuf may be the same array as inBuf, and
        // decrypting would overwrite it before it becomes the next chaining value.
        System.arraycopy(inBuf, inOfs, tempBlock, 0, blockSize);

        length = cipher.processBlock(inBuf, inOfs, outBuf, outOfs);

        for (i = 0; i < blockSize; i++) {
            outBuf[outOfs + i] ^= prevBlock[i];
        }

        // swap "prevBlock" and "tempBlock"
        byte[] tmp = prevBlock;
        // Exchanging references avoids a copy: afterwards prevBlock holds this block's ciphertext,
        // and tempBlock holds the old chain value for reuse.
        prevBlock = tempBlock;
        tempBlock = tmp;

        return length;
    }

    @Override
    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    @Override
    public int processBlock(byte[] inBuf, int inOfs, byte[] outBuf, int outOfs) {
        if (encrypting) {
            return encryptBlock(inBuf, inOfs, outBuf, outOfs);
        } else {
            return decryptBlock(inBuf, inOfs, outBuf, outOfs);
        }
    }

    @Override
    public void init(boolean encrypting, CipherParameters params) {
        // The previous direction is kept because re-initialising without inner parameters leaves
        // the inner cipher set for the old direction, so a change of direction is refused in that
        // case.
        boolean oldEncrypting = this.encrypting;

        this.encrypting = encrypting;

        // A ByteSlice carries the IV plus optional inner parameters, and its IV must be exactly
        // one block long, e.g. 16 bytes for a 16-byte block.
        if (params instanceof ByteSlice) {
            ByteSlice p = (ByteSlice) params;

            byte[] iv = p.getBytes();

            if (iv.length != blockSize) {
                throw new IllegalArgumentException(Strings.get(1557));
            }

            System.arraycopy(iv, 0, this.iv, 0, iv.length);

            reset();

            if (p.getSource() != null) {
                cipher.init(encrypting, p.getSource());
            } else if (oldEncrypting != encrypting) {
                throw new IllegalArgumentException(Strings.get(1556));
            }
        } else {
            reset();

            if (params != null) {
                cipher.init(encrypting, params);
            } else if (oldEncrypting != encrypting) {
                throw new IllegalArgumentException(Strings.get(1556));
            }
        }
    }

    @Override
    public void reset() {
        // Restores the chain to the IV, so the next block is treated as the first of a message.
        System.arraycopy(iv, 0, prevBlock, 0, iv.length);
        HashUtil.fill(tempBlock, (byte) 0);
        cipher.reset();
    }

    @Override
    public String getAlgorithmName() {
        return cipher.getAlgorithmName() + Strings.get(1555);
    }
}
