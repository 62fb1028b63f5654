package app.core;

/**
 * A DESede engine.
 */
public class TripleDesEngine extends BlockCipherBase {
	private int[] keyA = null;
	private int[] keyB = null;
	private int[] keyC = null;
	private boolean encrypting;

	/**
	 * return the algorithm name.
	 *
	 * @return the algorithm name.
	 */
	@Override
	public String getAlgorithmName() {
		return Strings.get(3375);
	}

	/**
	 * initialise a DESede cipher.
	 *
	 * @param iEncrypt
	 *            whether or not the cipher is for encryption.
	 * @param iParams
	 *            the parameters required to set up the cipher.
	 * @exception IllegalArgumentException
	 *                if the params argument is inappropriate.
	 */
	@Override
	public void init(final boolean iEncrypt, final CipherParameters iParams) {

		if (!(iParams instanceof SecretBytes)) {
			throw new IllegalArgumentException(Strings.get(3380) + iParams.getClass().getName());
		}

		byte[] key = ((SecretBytes) iParams).getBytes();

		// Only two-key (16 bytes) or three-key (24 bytes) material is accepted.
		if (key.length != 24 && key.length != 16) {
			throw new IllegalArgumentException(Strings.get(3379));
		}

		encrypting = iEncrypt;

		byte[] keyMaterial = new byte[8];

		System.arraycopy(key, 0, keyMaterial, 0, keyMaterial.length);
		keyA = generateKeys(iEncrypt, keyMaterial);
		System.arraycopy(key, keyMaterial.length, keyMaterial, 0,
				keyMaterial.length);
		// The middle key is scheduled for the opposite direction, which gives
		// encrypt-decrypt-encrypt when encrypting.
		keyB = generateKeys(!iEncrypt, keyMaterial);

		if (key.length == 24) {
			System.arraycopy(key, keyMaterial.length * 2, keyMaterial, 0,
					keyMaterial.length);
			keyC = generateKeys(iEncrypt, keyMaterial);
		} else {
			// With a 16-byte key the third stage reuses the first key.
			keyC = keyA;
		}

	}

	/**
	 * return the block size for this cipher (8 bytes).
	 *
	 * @return the block size for this cipher in bytes.
	 */
	@Override
	public int getBlockSize() {
		return 8;
	}

	/**
	 * encrypt or decrypt the passed in block.
	 *
	 * @param iSrc
	 *            the array containing the input data.
	 * @param iSrcOff
	 *            offset into the source byte array the data starts at.
	 * @param iDst
	 *            the destination array the encrypted/decrypted block is
	 *            copied to.
	 * @param iDstOff
	 *            the offset in the destination array the data will start at.
	 */
	@Override
	public int processBlock(final byte[] iSrc, final int iSrcOff,
			final byte[] iDst, final int iDstOff) {
		// keyA is null until init has been called.
		if (keyA == null) {
			throw new IllegalStateException(Strings.get(3378));
		}

		if (iSrcOff + 8 > iSrc.length) {
			throw new DataLengthException(Strings.get(3377));
		}

		if (iDstOff + 8 > iDst.length) {
			throw new OutputLengthException(Strings.get(3376));
		}

		// Only the last pass writes to iDst, so the source and destination may be the same array.
		byte[] intermediate = new byte[8];

		// Use DES_EDE3 mode
		if (encrypting) {
			desCrypt(keyA, iSrc, iSrcOff, intermediate, 0);
			desCrypt(keyB, intermediate, 0, intermediate, 0);
			desCrypt(keyC, intermediate, 0, iDst, iDstOff);
		} else {
			// Decryption applies the key schedules in reverse order, C then B then A.
			desCrypt(keyC, iSrc, iSrcOff, intermediate, 0);
			desCrypt(keyB, intermediate, 0, intermediate, 0);
			desCrypt(keyA, intermediate, 0, iDst, iDstOff);
		}

		return 8;

	}

	/**
	 * reset the cipher. This has no effect on the underlying state.
	 *
	 */
	@Override
	public void reset() {

	}

}
