/*
 * Holds eight encoded string parts that KeyTableLoader.getSecondaryTable144k decodes in order,
 * FirstPart through EighthPart, into a 147456-byte buffer. Each part class loads its value in its
 * own static initialiser, so a part is loaded only when it is first read. Reordering the parts in
 * the loader changes the resulting table.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.Strings;

public final class SecondaryTable144kData {
    // Parts of the table; Strings.load fills in each value
    public static final class FirstPart {
        public static String value;

        static {
            Strings.load(FirstPart.class, 52);
        }
    }

    public static final class SecondPart {
        public static String value;

        static {
            Strings.load(SecondPart.class, 53);
        }
    }

    public static final class ThirdPart {
        public static String value;

        static {
            Strings.load(ThirdPart.class, 62);
        }
    }

    public static final class FourthPart {
        public static String value;

        static {
            Strings.load(FourthPart.class, 61);
        }
    }

    public static final class FifthPart {
        public static String value;

        static {
            Strings.load(FifthPart.class, 63);
        }
    }

    public static final class SixthPart {
        public static String value;

        static {
            Strings.load(SixthPart.class, 59);
        }
    }

    public static final class SeventhPart {
        public static String value;

        static {
            Strings.load(SeventhPart.class, 60);
        }
    }

    public static final class EighthPart {
        public static String value;

        static {
            Strings.load(EighthPart.class, 57);
        }
    }
}
