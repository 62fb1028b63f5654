package app.core;

public class KdfHelper
{

	/*
	 * Internal helper method for converting 
	 * 32 bit Integer to big endian ordering
	 */
	private static void writeInt32BigEndian(byte[] f, int g, int h)
	{
		// Writes h high byte first into f[g..g+3]; f needs four free bytes at g.
		f[g + 0] = (byte) (h / (1 << 24));
		f[g + 1] = (byte) (h / (1 << 16));
		f[g + 2] = (byte) (h / (1 << 8));
		f[g + 3] = (byte) h;
	}

	/*
	 * Internal helper method for XOR'ing bytes into a target byte[]
	 */
	private static void xorInto(byte[] f, byte[] g)
	{
		// Iterates over f's length, so g must be at least as long as f.
		for (int h = 0; h < f.length; h++)
		{
			f[h] ^= g[h];
		}
	}

	/*
	 * Method that generates a single 32 byte block of the derivation
	 * function (the f-Helper).
	 */
	private static void fBlock(
		byte[] platformSpecificDigestKey,
		byte[] derivedKeyMaterial,
		int    derivedKeyMaterialOffset,
		byte[] salt,
		int    iterationCount,
		int    blockNumber)
	{
		int c = 0;

		byte[] localDerivedKeyMaterial = new byte[32];

		// The first input is salt followed by the four-byte block number.
		byte[] lastDigest = new byte[salt.length + 4];
		System.arraycopy(salt, 0, lastDigest, 0, salt.length);
		writeInt32BigEndian(lastDigest, salt.length, blockNumber);

		// Each digest feeds the next and is XORed into the block; an iteration count of 0 leaves
		// the block all zero.
		while (c < iterationCount)
		{
			lastDigest = hmacDigest(platformSpecificDigestKey, lastDigest);
			xorInto(localDerivedKeyMaterial, lastDigest);
			c++;
		}
		// Exactly 32 bytes are copied, so the digest must be at least 32 bytes.
		System.arraycopy(localDerivedKeyMaterial, 0, derivedKeyMaterial, derivedKeyMaterialOffset, 32);
	}

	/*
	 * pbkdf2Derive(key , salt, count, length)
	 * 
	 * Παράγει length bytes από το κλειδί και το salt,
	 * με count επαναλήψεις για κάθε μπλοκ των 32 bytes.
	 */
	public static byte[] pbkdf2Derive(byte[] digestKey, byte[] salt, int iterationCount, int length)
	{
		int iBlocks = Math.max(length, 32);

		int   iLeftovers = length - ((iBlocks - 1) * 32);
		int   dkOffset   = 0;
		byte[] derivedKeyMaterial = new byte[iBlocks * 32];

		for (int i = 1; i <= iBlocks; i++)
		{
			fBlock(
				digestKey,
				derivedKeyMaterial,
				dkOffset,
				salt,
				iterationCount,
				i);

			dkOffset += 32;
		}

		// When the copy is needed, only the first length bytes are returned.
		if (iLeftovers < 32)
		{
			byte[] leftoversOnly = new byte[length];
			System.arraycopy(derivedKeyMaterial, 0, leftoversOnly, 0, length);
			return leftoversOnly;
		}

		return derivedKeyMaterial;
	}

	/*
	 * Helper method for HMAC generation
	 */
	private static byte[] hmacDigest(
		byte[] message,
		byte[] key)
	{
		HashEngine       digester  = new Type3Digest();
		byte[] hmacOutput = new byte[digester.getDigestSize()];
		HMac             hmac      = new HMac(digester);

		hmac.init(new SecretBytes(key));
		hmac.update(message, 0, message.length);
		hmac.doFinal(hmacOutput, 0);

		return hmacOutput;
	}
}
