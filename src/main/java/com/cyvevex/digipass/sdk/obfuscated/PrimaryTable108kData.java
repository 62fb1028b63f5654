/*
 * Holds six encoded string parts that KeyTableLoader.getPrimaryTable108k decodes in order,
 * FirstPart through SixthPart, into a 110592-byte buffer. Each part class loads its value in its
 * own static initialiser, so a part is loaded only when it is first read.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.Strings;

public final class PrimaryTable108kData {
    // Parts of the table; Strings.load fills in each value
    public static final class FirstPart {
        public static String value;

        static {
            Strings.load(FirstPart.class, 4);
        }
    }

    public static final class SecondPart {
        public static String value;

        static {
            Strings.load(SecondPart.class, 6);
        }
    }

    public static final class ThirdPart {
        public static String value;

        static {
            Strings.load(ThirdPart.class, 0);
        }
    }

    public static final class FourthPart {
        public static String value;

        static {
            Strings.load(FourthPart.class, 2);
        }
    }

    public static final class FifthPart {
        public static String value;

        static {
            Strings.load(FifthPart.class, 12);
        }
    }

    public static final class SixthPart {
        public static String value;

        static {
            Strings.load(SixthPart.class, 15);
        }
    }
}
