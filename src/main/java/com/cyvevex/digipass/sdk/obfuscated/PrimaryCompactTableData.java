/*
 * Holds one encoded string, set by Strings.load at class initialisation, that
 * KeyTableLoader.getPrimaryCompactTable decodes in full.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.Strings;

public final class PrimaryCompactTableData {
    // Filled in by Strings.load
    public static String value;

    static {
        Strings.load(PrimaryCompactTableData.class, 47);
    }
}
