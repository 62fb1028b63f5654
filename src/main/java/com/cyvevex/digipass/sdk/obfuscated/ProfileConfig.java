/*
 * Holds seven encoded string parts that KeyTableLoader.getSecondaryTable decodes in order,
 * FirstPart through SeventhPart, into a 131120-byte buffer. It also holds a set of public
 * per-instance settings fields. Each part class runs Strings.load in its own static initialiser,
 * so a part is loaded only when its value is first read.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.Strings;

public class ProfileConfig {
    // Parts of the secondary lookup table; Strings.load fills in each value
    public static final class FirstPart {
        public static String value;

        static {
            // Runs once, when FirstPart.value is first read. Each later part loads in the same
            // way.
            Strings.load(FirstPart.class, 5);
        }
    }

    public static final class SecondPart {
        public static String value;

        static {
            Strings.load(SecondPart.class, 7);
        }
    }

    public static final class ThirdPart {
        public static String value;

        static {
            Strings.load(ThirdPart.class, 1);
        }
    }

    public static final class FourthPart {
        public static String value;

        static {
            Strings.load(FourthPart.class, 3);
        }
    }

    public static final class FifthPart {
        public static String value;

        static {
            Strings.load(FifthPart.class, 14);
        }
    }

    public static final class SixthPart {
        public static String value;

        static {
            Strings.load(SixthPart.class, 16);
        }
    }

    public static final class SeventhPart {
        public static String value;

        static {
            Strings.load(SeventhPart.class, 11);
        }
    }

    /**
     * The salt is 4 bytes, while every other array field below is allocated at 16 bytes.
     */
    public byte[] salt = new byte[4];
    public byte algorithm;
    public byte mode;
    public byte length;
    public byte padding;
    public byte keyLength;
    public boolean verbose;
    public byte rounds;
    public byte count;
    public byte iterations;
    public boolean strict;
    public boolean enabled;
    public boolean secure;
    public byte flags;
    /**
     * Each of the eight arrays from keyData through extra is a separate 16-byte buffer allocated
     * per instance.
     */
    public byte[] keyData = new byte[16];
    public byte[] iv = new byte[16];
    public byte[] nonce = new byte[16];
    public byte[] seed = new byte[16];
    public byte[] tag = new byte[16];
    public byte[] digest = new byte[16];
    public byte[] mask = new byte[16];
    public byte[] extra = new byte[16];
}
