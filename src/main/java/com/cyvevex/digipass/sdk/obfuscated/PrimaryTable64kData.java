/*
 * Holds four encoded string parts that KeyTableLoader.getPrimaryTable64k decodes in order,
 * FirstPart through FourthPart, into a 65536-byte buffer. Each part loads its value only when it
 * is first read.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.Strings;

public final class PrimaryTable64kData {
    // Parts of the table; Strings.load fills in each value
    public static final class FirstPart {
        public static String value;

        static {
            Strings.load(FirstPart.class, 48);
        }
    }

    public static final class SecondPart {
        public static String value;

        static {
            Strings.load(SecondPart.class, 43);
        }
    }

    public static final class ThirdPart {
        public static String value;

        static {
            Strings.load(ThirdPart.class, 45);
        }
    }

    public static final class FourthPart {
        public static String value;

        static {
            Strings.load(FourthPart.class, 25);
        }
    }
}
