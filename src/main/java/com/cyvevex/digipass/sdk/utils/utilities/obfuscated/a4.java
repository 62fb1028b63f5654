package com.cyvevex.digipass.sdk.utils.utilities.obfuscated;

import app.core.BitMatrix;
import com.cyvevex.digipass.sdk.obfuscated.KeyTableLoader;

/**
 * The white-box table provider WhiteBoxCipher reads: KeyTableLoader's tables, primary ones on
 * the input side (IB, i0, i1, t0, t1, m1) and secondary ones on the output side (t2, m2, i2, t3,
 * OB, o2).
 */
public final class a4 {

    /** OB */
    public BitMatrix a() { return KeyTableLoader.getSecondaryTable(); }

    /** IB */
    public BitMatrix b() { return KeyTableLoader.getPrimaryTable(); }

    /** i0 */
    public byte[][][][] c() { return KeyTableLoader.getPrimaryCompactTable(); }

    /** i1 */
    public byte[][][][] d() { return KeyTableLoader.getPrimaryTable64k(); }

    /** o2 */
    public byte[][][][] e() { return KeyTableLoader.getSecondaryCompactTable(); }

    /** i2 */
    public byte[][][][] f() { return KeyTableLoader.getSecondaryTable64k(); }

    /** t2 */
    public byte[][][][][] g() { return KeyTableLoader.getSecondaryTable144k(); }

    /** t1 */
    public byte[][][][][] h() { return KeyTableLoader.getPrimaryTable144k(); }

    /** t0 */
    public byte[][][][][] i() { return KeyTableLoader.getPrimaryTable60k(); }

    /** t3 */
    public byte[][][][][] j() { return KeyTableLoader.getSecondaryTable60k(); }

    /** m2 */
    public byte[][][][][][] k() { return KeyTableLoader.getSecondaryTable108k(); }

    /** m1 */
    public byte[][][][][][] l() { return KeyTableLoader.getPrimaryTable108k(); }
}
