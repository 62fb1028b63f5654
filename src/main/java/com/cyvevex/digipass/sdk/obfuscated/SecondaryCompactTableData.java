/*
 * Holds one encoded string, set by Strings.load at class initialisation, that
 * KeyTableLoader.getSecondaryCompactTable decodes in full.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.Strings;

public final class SecondaryCompactTableData {
    // Filled in by Strings.load
    public static String value;

    static {
        Strings.load(SecondaryCompactTableData.class, 49);
    }
}
