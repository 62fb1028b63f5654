/*
 * Holds four encoded string parts that KeyTableLoader.getPrimaryTable60k decodes in order,
 * FirstPart through FourthPart, into a 61440-byte buffer. Each part loads its value only when it
 * is first read.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.Strings;

public final class PrimaryTable60kData {
    // Parts of the table; Strings.load fills in each value
    public static final class FirstPart {
        public static String value;

        static {
            Strings.load(FirstPart.class, 87);
        }
    }

    public static final class SecondPart {
        public static String value;

        static {
            Strings.load(SecondPart.class, 86);
        }
    }

    public static final class ThirdPart {
        public static String value;

        static {
            Strings.load(ThirdPart.class, 88);
        }
    }

    public static final class FourthPart {
        public static String value;

        static {
            Strings.load(FourthPart.class, 85);
        }
    }
}
