/*
 * Allocates zero-filled byte arrays of fixed or caller-given shape: a 4x4 state block, small
 * scratch cubes and the multi-dimensional lookup tables. The fixed shapes give exactly the element
 * counts that WhiteBoxCipher.checkTables demands, and the new...Table methods only forward to
 * them. Each call returns a new array, so primary and secondary tables never share storage.
 */
package app.core;

public class ByteArrayFactory {

	// 4 x 4 block
	public static byte[][] create2DBlock() {
	    return new byte[4][4];
	}

	// 2D arrays
	public static byte[][] create2D(int dim1, int dim2) {
	    // A negative dimension makes Java throw NegativeArraySizeException; a zero dimension gives
	    // an empty array.
	    return new byte[dim1][dim2];
	}

	// 3D arrays
	public static byte[][][] create3D(int dim1, int dim2, int dim3) {
	    return new byte[dim1][dim2][dim3];
	}

	// 4D arrays
	public static byte[][][][] create4D(int dim1, int dim2, int dim3, int dim4) {
	    return new byte[dim1][dim2][dim3][dim4];
	}

	// 5D arrays
	public static byte[][][][][] create5D(int dim1, int dim2, int dim3, int dim4, int dim5) {
	    return new byte[dim1][dim2][dim3][dim4][dim5];
	}

	// 6D arrays
	public static byte[][][][][][] create6D(int dim1, int dim2, int dim3, int dim4, int dim5, int dim6) {
	    return new byte[dim1][dim2][dim3][dim4][dim5][dim6];
	}

	public static byte[][][][] createRoundKeys() {
	    // 4*4*256*16 = 65536 elements, the count checkTables requires of the wide four-dimensional
	    // tables.
	    return new byte[4][4][256][16];
	}

	public static byte[][][][][] createState5D() {
	    // 4*4*15*2*128 = 61440 elements, the count required of the first and last five-dimensional
	    // tables.
	    return new byte[4][4][15][2][128];
	}

	public static byte[][][] create3DSmall() {
	    return new byte[4][4][16];
	}

	public static byte[][][] create3DTiny() {
	    return new byte[4][4][4];
	}

	public static byte[][][][][] create5DKeys() {
	    return new byte[4][4][15][2][128];
	}

	public static byte[][][][] create4DSmall() {
	    // 4*4*2*16 = 512 elements, the count required of the first and last compact tables.
	    return new byte[4][4][2][16];
	}

	public static byte[][][][][][] create6DLarge() {
	    // 9*4*4*3*2*128 = 110592 elements; the leading 9 gives one slice per round in
	    // cipherBlock's loop.
	    return new byte[9][4][4][3][2][128];
	}

	public static byte[][][][][][] create6DLargeCopy() {
	    return new byte[9][4][4][3][2][128];
	}

	public static byte[][][][] create4DWide() {
	    return new byte[4][4][256][16];
	}

	public static byte[][][][] create4DNarrow() {
	    return new byte[4][4][2][16];
	}

	public static byte[][][][][] create5DWide() {
	    // 9*4*4*256*4 = 147456 elements, again with one leading slice per round.
	    return new byte[9][4][4][256][4];
	}

	public static byte[][][][][] create5DWideCopy() {
	    return new byte[9][4][4][256][4];
	}

	// The names KeyTableLoader allocates its tables under; each returns the shape of its table.
	public static byte[][][][] newPrimaryCompactTable() { return create4DSmall(); }

	public static byte[][][][] newSecondaryCompactTable() { return create4DNarrow(); }

	public static byte[][][][] newPrimaryTable64k() { return createRoundKeys(); }

	public static byte[][][][] newSecondaryTable64k() { return create4DWide(); }

	public static byte[][][][][] newPrimaryTable60k() { return createState5D(); }

	public static byte[][][][][] newSecondaryTable60k() { return create5DKeys(); }

	public static byte[][][][][] newPrimaryTable144k() { return create5DWide(); }

	public static byte[][][][][] newSecondaryTable144k() { return create5DWideCopy(); }

	public static byte[][][][][][] newPrimaryTable108k() { return create6DLarge(); }

	public static byte[][][][][][] newSecondaryTable108k() { return create6DLargeCopy(); }

}
