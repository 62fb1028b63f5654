/*
 * Helpers for BigInteger: a random pick from the closed range [min, max], and conversion between
 * unsigned big-endian byte arrays and non-negative BigIntegers.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

/** BigInteger utility. */
public final class BigIntegers {
    private static final BigInteger ZERO = BigInteger.valueOf(0L);

    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        // If min equals max, min is returned without drawing from random; if min is above max, an
        // IllegalArgumentException is thrown.
        int cmp = min.compareTo(max);
        if (cmp >= 0) {
            if (cmp > 0) throw new IllegalArgumentException(Strings.decode(1585));
            return min;
        } else if (min.bitLength() > max.bitLength() / 2) {
            return randomInRange(ZERO, max.subtract(min), random).add(min);
        } else {
            // Each of up to 1000 tries draws max.bitLength() random bits and keeps the candidate
            // only if it lies within [min, max].
            for (int i = 0; i < 1000; ++i) {
                BigInteger candidate = new BigInteger(max.bitLength(), random);
                if (candidate.compareTo(min) >= 0 && candidate.compareTo(max) <= 0)
                    return candidate;
            }
            // After 1000 misses, one bit fewer than max - min needs is drawn, so min plus the draw
            // still stays at or below max.
            return new BigInteger(max.subtract(min).bitLength() - 1, random).add(min);
        }
    }

    public static BigInteger fromUnsignedBytes(byte[] buf, int off, int len) {
        if (off != 0 || len != buf.length) {
            byte[] part = new byte[len];
            System.arraycopy(buf, off, part, 0, len);
            buf = part;
        }
        return new BigInteger(1, buf);
    }

    public static byte[] toUnsignedBytes(BigInteger value) {
        byte[] bytes = value.toByteArray();
        // toByteArray prefixes a zero sign byte when the top bit is set (255 gives {0x00, 0xFF}),
        // and that byte is dropped here. The value 0 gives {0}, which becomes an empty array.
        if (bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            return trimmed;
        }
        return bytes;
    }
}
