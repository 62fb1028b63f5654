/*
 * Lazily builds and caches ten lookup tables from encoded string parts held in the data classes.
 * On its first call, each getter decodes its parts one after another into a fixed-size buffer,
 * advancing a running offset. It then hands the buffer to TableBuilder, using an array shaped by
 * ByteArrayFactory for all but the two LookupTable getters. Later calls return the cached object.
 * The parts must be decoded in the order shown, because each one lands directly after the bytes of
 * the one before.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.ByteArrayFactory;
import app.core.CryptoUtil;
import core.LookupTable;
import core.TableBuilder;

public final class KeyTableLoader {
    /**
     * Each cache field stays null until its getter first runs. After that, every caller receives
     * the same shared object, so changing its contents affects all later users.
     */
    private static LookupTable primaryTable = null;
    private static LookupTable secondaryTable = null;
    private static byte[][][][] primaryCompactTable;
    private static byte[][][][] primaryTable64k;
    private static byte[][][][][] primaryTable60k;
    private static byte[][][][][] primaryTable144k;
    private static byte[][][][][][] primaryTable108k;
    private static byte[][][][][] secondaryTable144k;
    private static byte[][][][][][] secondaryTable108k;
    private static byte[][][][] secondaryTable64k;
    private static byte[][][][][] secondaryTable60k;
    private static byte[][][][] secondaryCompactTable;

    /**
     * Decodes ExtendedConfig parts one to seven into a 131120-byte buffer and builds a LookupTable
     * from it. The seven decoded parts together must fit in that size.
     */
    public static LookupTable getPrimaryTable() {
        if (primaryTable == null) {
            byte[] raw = new byte[131120];
            int offset = 0;
            // The offset advances by each decodeInto return value, which places the next part
            // right after this one. The last call's result is not added because nothing follows
            // it.
            offset += CryptoUtil.decodeInto(ExtendedConfig.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ExtendedConfig.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ExtendedConfig.ThirdPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ExtendedConfig.FourthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ExtendedConfig.FifthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ExtendedConfig.SixthPart.value, raw, offset);
            CryptoUtil.decodeInto(ExtendedConfig.SeventhPart.value, raw, offset);
            // TableBuilder.build receives the whole buffer, including any trailing bytes the parts
            // did not reach.
            primaryTable = TableBuilder.build(raw);
        }
        return primaryTable;
    }

    /**
     * Same as getPrimaryTable, but it reads ProfileConfig parts one to seven and caches the result
     * separately.
     */
    public static LookupTable getSecondaryTable() {
        if (secondaryTable == null) {
            byte[] raw = new byte[131120];
            int offset = 0;
            offset += CryptoUtil.decodeInto(ProfileConfig.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ProfileConfig.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ProfileConfig.ThirdPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ProfileConfig.FourthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ProfileConfig.FifthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(ProfileConfig.SixthPart.value, raw, offset);
            CryptoUtil.decodeInto(ProfileConfig.SeventhPart.value, raw, offset);
            secondaryTable = TableBuilder.build(raw);
        }
        return secondaryTable;
    }

    /**
     * The compact table comes from a single string, decoded whole with no fixed buffer size. It is
     * then filled into an array whose shape ByteArrayFactory provides.
     */
    public static byte[][][][] getPrimaryCompactTable() {
        if (primaryCompactTable == null) {
            byte[] decoded = CryptoUtil.decode(PrimaryCompactTableData.value);
            primaryCompactTable = ByteArrayFactory.newPrimaryCompactTable();
            TableBuilder.fillPrimaryCompactTable(decoded, primaryCompactTable);
        }
        return primaryCompactTable;
    }

    /**
     * Four parts are decoded into 65536 bytes (64 times 1024) and filled into the four-level array
     * from ByteArrayFactory.
     */
    public static byte[][][][] getPrimaryTable64k() {
        if (primaryTable64k == null) {
            byte[] raw = new byte[65536];
            int offset = 0;
            offset += CryptoUtil.decodeInto(PrimaryTable64kData.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable64kData.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable64kData.ThirdPart.value, raw, offset);
            CryptoUtil.decodeInto(PrimaryTable64kData.FourthPart.value, raw, offset);
            primaryTable64k = ByteArrayFactory.newPrimaryTable64k();
            TableBuilder.fillPrimaryTable64k(raw, primaryTable64k);
        }
        return primaryTable64k;
    }

    /**
     * Four parts are decoded into 61440 bytes (60 times 1024) and filled into a five-level array.
     */
    public static byte[][][][][] getPrimaryTable60k() {
        if (primaryTable60k == null) {
            byte[] raw = new byte[61440];
            int offset = 0;
            offset += CryptoUtil.decodeInto(PrimaryTable60kData.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable60kData.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable60kData.ThirdPart.value, raw, offset);
            CryptoUtil.decodeInto(PrimaryTable60kData.FourthPart.value, raw, offset);
            primaryTable60k = ByteArrayFactory.newPrimaryTable60k();
            TableBuilder.fillPrimaryTable60k(raw, primaryTable60k);
        }
        return primaryTable60k;
    }

    /**
     * Eight parts are decoded into 147456 bytes (144 times 1024) and filled into a five-level
     * array.
     */
    public static byte[][][][][] getPrimaryTable144k() {
        if (primaryTable144k == null) {
            byte[] raw = new byte[147456];
            int offset = 0;
            offset += CryptoUtil.decodeInto(PrimaryTable144kData.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable144kData.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable144kData.ThirdPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable144kData.FourthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable144kData.FifthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable144kData.SixthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable144kData.SeventhPart.value, raw, offset);
            CryptoUtil.decodeInto(PrimaryTable144kData.EighthPart.value, raw, offset);
            primaryTable144k = ByteArrayFactory.newPrimaryTable144k();
            TableBuilder.fillPrimaryTable144k(raw, primaryTable144k);
        }
        return primaryTable144k;
    }

    /**
     * Six parts are decoded into 110592 bytes (108 times 1024) and filled into a six-level array.
     */
    public static byte[][][][][][] getPrimaryTable108k() {
        if (primaryTable108k == null) {
            byte[] raw = new byte[110592];
            int offset = 0;
            offset += CryptoUtil.decodeInto(PrimaryTable108kData.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable108kData.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable108kData.ThirdPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable108kData.FourthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(PrimaryTable108kData.FifthPart.value, raw, offset);
            CryptoUtil.decodeInto(PrimaryTable108kData.SixthPart.value, raw, offset);
            primaryTable108k = ByteArrayFactory.newPrimaryTable108k();
            TableBuilder.fillPrimaryTable108k(raw, primaryTable108k);
        }
        return primaryTable108k;
    }

    /**
     * Same layout as getPrimaryTable144k: eight SecondaryTable144kData parts go into 147456 bytes.
     */
    public static byte[][][][][] getSecondaryTable144k() {
        if (secondaryTable144k == null) {
            byte[] raw = new byte[147456];
            int offset = 0;
            offset += CryptoUtil.decodeInto(SecondaryTable144kData.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable144kData.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable144kData.ThirdPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable144kData.FourthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable144kData.FifthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable144kData.SixthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable144kData.SeventhPart.value, raw, offset);
            CryptoUtil.decodeInto(SecondaryTable144kData.EighthPart.value, raw, offset);
            secondaryTable144k = ByteArrayFactory.newSecondaryTable144k();
            TableBuilder.fillSecondaryTable144k(raw, secondaryTable144k);
        }
        return secondaryTable144k;
    }

    /**
     * Same layout as getPrimaryTable108k: six SecondaryTable108kData parts go into 110592 bytes.
     */
    public static byte[][][][][][] getSecondaryTable108k() {
        if (secondaryTable108k == null) {
            byte[] raw = new byte[110592];
            int offset = 0;
            offset += CryptoUtil.decodeInto(SecondaryTable108kData.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable108kData.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable108kData.ThirdPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable108kData.FourthPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable108kData.FifthPart.value, raw, offset);
            CryptoUtil.decodeInto(SecondaryTable108kData.SixthPart.value, raw, offset);
            secondaryTable108k = ByteArrayFactory.newSecondaryTable108k();
            TableBuilder.fillSecondaryTable108k(raw, secondaryTable108k);
        }
        return secondaryTable108k;
    }

    /**
     * Same layout as getPrimaryTable64k: four SecondaryTable64kData parts go into 65536 bytes.
     */
    public static byte[][][][] getSecondaryTable64k() {
        if (secondaryTable64k == null) {
            byte[] raw = new byte[65536];
            int offset = 0;
            offset += CryptoUtil.decodeInto(SecondaryTable64kData.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable64kData.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable64kData.ThirdPart.value, raw, offset);
            CryptoUtil.decodeInto(SecondaryTable64kData.FourthPart.value, raw, offset);
            secondaryTable64k = ByteArrayFactory.newSecondaryTable64k();
            TableBuilder.fillSecondaryTable64k(raw, secondaryTable64k);
        }
        return secondaryTable64k;
    }

    /**
     * Same layout as getPrimaryTable60k: four SecondaryTable60kData parts go into 61440 bytes.
     */
    public static byte[][][][][] getSecondaryTable60k() {
        if (secondaryTable60k == null) {
            byte[] raw = new byte[61440];
            int offset = 0;
            offset += CryptoUtil.decodeInto(SecondaryTable60kData.FirstPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable60kData.SecondPart.value, raw, offset);
            offset += CryptoUtil.decodeInto(SecondaryTable60kData.ThirdPart.value, raw, offset);
            CryptoUtil.decodeInto(SecondaryTable60kData.FourthPart.value, raw, offset);
            secondaryTable60k = ByteArrayFactory.newSecondaryTable60k();
            TableBuilder.fillSecondaryTable60k(raw, secondaryTable60k);
        }
        return secondaryTable60k;
    }

    /**
     * Decodes the single SecondaryCompactTableData string whole and fills it into its own array.
     */
    public static byte[][][][] getSecondaryCompactTable() {
        if (secondaryCompactTable == null) {
            byte[] decoded = CryptoUtil.decode(SecondaryCompactTableData.value);
            secondaryCompactTable = ByteArrayFactory.newSecondaryCompactTable();
            TableBuilder.fillSecondaryCompactTable(decoded, secondaryCompactTable);
        }
        return secondaryCompactTable;
    }
}
