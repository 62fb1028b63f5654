/*
 * Runs a table-driven block cipher on 16-byte blocks, using lookup tables and two bit matrices
 * passed in by the caller or taken from an a4 instance. encrypt fetches the twelve table objects
 * under a class-wide lock, then calls processCtr, which checks the version, data, counter block
 * and table sizes. processCtr then ciphers a counter that goes up by one per block and XORs the
 * result with the data. processBlock ciphers one block directly. Failures come back as
 * CipherResult codes, not exceptions.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.a4;

public class WhiteBoxCipher {

	public static CipherResult processCtr(byte vMajor, byte vMinor, BitMatrix IB, byte[][][][] i0, byte[][][][] i1,
			byte[][][][][] t0, byte[][][][][] t1, byte[][][][][][] m1, byte[][][][][] t2, byte[][][][][][] m2,
			byte[][][][] i2, byte[][][][][] t3, BitMatrix OB, byte[][][][] o2, byte[] key, byte[] data) {
		try {
			// The checks run in a fixed order, so the first failure decides the code: version,
			// then data, then key, then tables.
			checkVersion(vMajor, vMinor);
			checkNotEmpty(data);
			checkBlock(key);
			checkTables(i0, i1, t0, t1, m1, t2, m2, i2, t3, o2);
			byte[] counter = new byte[16];
			// The key argument is the starting counter; copying it means the increments below
			// leave the caller's array unchanged.
			System.arraycopy(key, 0, counter, 0, counter.length);
			byte[] keyStream = new byte[16];
			// The block count rounds up: 33 bytes gives 2 + 1 = 3 blocks, and the last block uses
			// only one keystream byte.
			int blocks = (data.length / 16) + ((data.length % 16 == 0) ? 0 : 1);
			byte[] output = new byte[data.length];
			int pos = 0;
			for (int b = 0; b < blocks; ++b) {
				byte[] encryptedCounter = cipherBlock(IB, OB, i0, i1, t0, t1, m1, t2, m2, i2, t3, o2, counter);
				System.arraycopy(encryptedCounter, 0, keyStream, 0, encryptedCounter.length);
				// The pos bound stops at the end of the data, so a partial last block XORs only
				// the bytes left, and the output matches the input length.
				for (int i = 0; i < 16 && pos < data.length; i++, pos++) {
					output[pos] = (byte) (keyStream[i] ^ data[pos]);
				}
				/* Increment counter ... */
				int carry = 1;
				for (int i = counter.length - 1; i >= 0; i--) {
					int v = (int) (counter[i] & 0xFF) + carry;
					carry = (v > 0xFF) ? 1 : 0;
					counter[i] = (byte) v;
				}
			}
			return new CipherResult(0, output);
		} catch (WhiteBoxException wbe) {
			return new CipherResult(wbe.getCode());
		} catch (Exception e) {
			// Any other exception, for example from cipherBlock or the table operations, becomes
			// -4299.
			return new CipherResult(-4299);
		}
	}

	
	private static void checkVersion(byte vMajor, byte vMinor) throws WhiteBoxException {
		// Only version 3.4 passes: a wrong major version gives -4201 before the minor version is
		// checked, and a wrong minor gives -4202.
		if (vMajor != 3) {
			throw new WhiteBoxException(-4201);
		}
		if (vMinor != 4) {
			throw new WhiteBoxException(-4202);
		}
	}

	private static void checkNotEmpty(byte [] data) throws WhiteBoxException {
		if (data == null) {
			throw new WhiteBoxException(-4205);
		}
		if (data.length == 0) {
			throw new WhiteBoxException(-4206);
		}
	}

	private static void checkTables(byte[][][][] i0, byte[][][][] i1, byte[][][][][] t0, byte[][][][][] t1,
			byte[][][][][][] m1, byte[][][][][] t2, byte[][][][][][] m2, byte[][][][] i2, byte[][][][][] t3,
			byte[][][][] o2) throws WhiteBoxException {
		// Each table's element count is the product of its dimension lengths, read along index 0
		// only; the targets match ByteArrayFactory's shapes, for example 4*4*2*16 = 512. A null
		// table or a zero-length level throws inside the try and is reported as -4231.
		try {
			if ((i0.length * i0[0].length * i0[0][0].length * i0[0][0][0].length) != 512) {
				throw new WhiteBoxException(-4231);
			}
			if ((i1.length * i1[0].length * i1[0][0].length * i1[0][0][0].length) != 65536) {
				throw new WhiteBoxException(-4231);
			}
			if ((t0.length * t0[0].length * t0[0][0].length * t0[0][0][0].length *
			t0[0][0][0][0].length) != 61440) {
				throw new WhiteBoxException(-4231);
			}
			if ((t1.length * t1[0].length * t1[0][0].length * t1[0][0][0].length *
			t1[0][0][0][0].length) != 147456) {
				throw new WhiteBoxException(-4231);
			}
			if ((m1.length * m1[0].length * m1[0][0].length * m1[0][0][0].length *
			m1[0][0][0][0].length * m1[0][0][0][0][0].length) != 110592) {
				throw new WhiteBoxException(-4231);
			}
			if ((t2.length * t2[0].length * t2[0][0].length * t2[0][0][0].length *
			t2[0][0][0][0].length) != 147456) {
				throw new WhiteBoxException(-4231);
			}
			if ((m2.length * m2[0].length * m2[0][0].length * m2[0][0][0].length *
			m2[0][0][0][0].length * m2[0][0][0][0][0].length) != 110592) {
				throw new WhiteBoxException(-4231);
			}
			if ((i2.length * i2[0].length * i2[0][0].length * i2[0][0][0].length) != 65536) {
				throw new WhiteBoxException(-4231);
			}
			if ((t3.length * t3[0].length * t3[0][0].length * t3[0][0][0].length *
			t3[0][0][0][0].length) != 61440) {
				throw new WhiteBoxException(-4231);
			}
			if ((o2.length * o2[0].length * o2[0][0].length * o2[0][0][0].length) != 512) {
				throw new WhiteBoxException(-4231);
			}
		} catch (Exception e) {
			throw new WhiteBoxException(-4231);
		}
	}

	
	public static byte[] cipherBlock(BitMatrix inputBitMatrix, BitMatrix outputBitMatrix, byte[][][][] input1,
			byte[][][][] input2, byte[][][][][] tiny3, byte[][][][][] tiny4, byte[][][][][][] mixed5,
			byte[][][][][] tiny6, byte[][][][][][] mixed7, byte[][][][] input8, byte[][][][][] tiny9,
			byte[][][][] input10, byte[] block) {

		byte[] result = new byte[block.length];
		byte[][] state = ByteArrayFactory.create2DBlock();
		byte[][][] temp = ByteArrayFactory.create3DTiny();
		byte[][][] stateExt = ByteArrayFactory.create3DSmall();

		// The input matrix and the first tables prepare the state, nine rounds follow, and then a
		// last shiftRows, the final tables and the output matrix produce the result.
		WhiteBoxOps.applyInputMatrix(state, block, inputBitMatrix, input1);
		WhiteBoxOps.applyTable(stateExt, state, input2);
		WhiteBoxOps.applyMixing(state, stateExt, tiny3);

		// Round r picks slice r of tiny4, mixed5, tiny6 and mixed7, so those tables need at least
		// nine entries in their first dimension.
		for (int r = 0; r < 9; ++r) {
			WhiteBoxOps.shiftRows(state);
			WhiteBoxOps.mixColumns(temp, state, tiny4[r]);
			WhiteBoxOps.xorTable(state, temp, mixed5[r]);
			WhiteBoxOps.applyMixingRound(temp, state, tiny6[r]);
			WhiteBoxOps.applyRoundTable(state, temp, mixed7[r]);
		}

		WhiteBoxOps.shiftRows(state);
		WhiteBoxOps.applyTableFinal(stateExt, state, input8);
		WhiteBoxOps.applyMixingFinal(state, stateExt, tiny9);
		WhiteBoxOps.applyOutputMatrix(result, state, outputBitMatrix, input10);
		return result;
	}


	private static void checkBlock(byte [] block) throws WhiteBoxException {
		// A null block gives -4232 and any length other than 16 gives -4207.
		if (block == null) {
			throw new WhiteBoxException(-4232);
		}
		if (block.length != 16) {
			throw new WhiteBoxException(-4207);
		}
	}

	public static CipherResult processBlock(BitMatrix IB, byte[][][][] i0, byte[][][][] i1,
			byte[][][][][] t0, byte[][][][][] t1, byte[][][][][][] m1, byte[][][][][] t2, byte[][][][][][] m2,
			byte[][][][] i2, byte[][][][][] t3, BitMatrix OB, byte[][][][] o2, byte[] block) {
		try {
			checkNotEmpty(block);
			// This path returns -4206 directly for a wrong length, and it runs no version check.
			if (block.length != 16) {
				return new CipherResult(-4206);
			}
			checkTables(i0, i1, t0, t1, m1, t2, m2, i2, t3, o2);
			byte[] res = cipherBlock(IB, OB, i0, i1, t0, t1, m1, t2, m2, i2, t3, o2, block);
			return new CipherResult(0, res);
		} catch (WhiteBoxException wbe) {
			return new CipherResult(wbe.getCode());
		} catch (Exception e) {
			return new CipherResult(-4299);
		}
	}
	
	public static CipherResult encrypt(byte [] key, byte [] data) {
		try {
			a4 instance = new a4();
			BitMatrix vIB;
			byte[][][][] vI0;
			byte[][][][] vI1;
			byte[][][][][] vT0;
			byte[][][][][] vT1;
			byte[][][][][][] vM1;
			byte[][][][][] vT2;
			byte[][][][][][] vM2;
			byte[][][][] vI2;
			byte[][][][][] vT3;
			BitMatrix vOB;
			byte[][][][] vO2;
			// The class lock keeps two encrypt calls from fetching tables at the same time; the
			// cipher work itself runs outside the lock.
			synchronized (WhiteBoxCipher.class) {
				vIB = instance.b();
				vI0 = instance.c();
				vI1 = instance.d();
				vT0 = instance.i();
				vT1 = instance.h();
				vM1 = instance.l();
				vT2 = instance.g();
				vM2 = instance.k();
				vI2 = instance.f();
				vT3 = instance.j();
				vOB = instance.a();
				vO2 = instance.e();
			}
			// The fixed 3 and 4 are the only version pair that checkVersion accepts.
			return WhiteBoxCipher.processCtr((byte) 3, (byte) 4, vIB, 
			vI0, vI1, vT0, vT1, vM1, vT2, vM2, vI2, vT3, 
			vOB, vO2, key, data);
		} catch (Exception e) {
			return new CipherResult(-4299);
		}
	}

	
	public static CipherResult decrypt(byte [] key, byte [] data) {
		// Counter mode XORs the same keystream again, so running encrypt on ciphertext with the
		// same key gives back the plaintext.
		return encrypt(key, data);
	}

	
}
