/*
 * Holds seven encoded string parts that KeyTableLoader.getPrimaryTable decodes in order, FirstPart
 * through SeventhPart, into one buffer. It also holds a set of public per-instance settings
 * fields. Each part class runs Strings.load in its own static initialiser, so a part is loaded
 * only when its value is first read.
 */
package com.cyvevex.digipass.sdk.obfuscated;

import app.core.Strings;

public class ExtendedConfig {
    // Parts of the primary lookup table; Strings.load fills in each value
    public static final class FirstPart {
        public static String value;

        static {
            // Class initialisation runs this once, the first time FirstPart.value is read, and the
            // same holds for each part below.
            Strings.load(FirstPart.class, 76);
        }
    }

    public static final class SecondPart {
        public static String value;

        static {
            Strings.load(SecondPart.class, 83);
        }
    }

    public static final class ThirdPart {
        public static String value;

        static {
            Strings.load(ThirdPart.class, 84);
        }
    }

    public static final class FourthPart {
        public static String value;

        static {
            Strings.load(FourthPart.class, 80);
        }
    }

    public static final class FifthPart {
        public static String value;

        static {
            Strings.load(FifthPart.class, 82);
        }
    }

    public static final class SixthPart {
        public static String value;

        static {
            Strings.load(SixthPart.class, 78);
        }
    }

    public static final class SeventhPart {
        public static String value;

        static {
            Strings.load(SeventhPart.class, 79);
        }
    }

    /**
     * Each instance gets its own 16-byte array.
     */
    public byte[] secretKey = new byte[16];
    public byte kind;
    public int maxAttempts;
    public boolean usesEvent;
    public boolean enrolled;
    public byte type;
    public boolean usesTime;
    public int timeWindow;
    public boolean hasPin;
    public byte pinOffset;
    public byte pinLength;
    public byte challengeLength;
    public byte responseLength;
    public byte version;
    public boolean usesChecksum;
    public boolean usesOcra;
    public boolean usesSign;
    public int serialNumber;
    public boolean usesBio;
    public String label;
    public boolean locked;
    public boolean usesPush;
    public byte level;
}
