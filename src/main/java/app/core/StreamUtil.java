package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A set of static helper methods that can do things with streams.
 */
public final class StreamUtil {
    private static final OutputStream nullSink = new NullOutputStream();

    /**
     * Wraps the stream in a LimitedInputStream with a fixed limit of
     * 1048577 bytes; the limit argument is not used.
     *
     * @param in    The stream to read
     * @param limit Not used
     * @return The limited stream
     */
    public static InputStream limitStream(InputStream in, long limit) {
        return new LimitedInputStream(in, 1048577L);
    }

    /**
     * Reads the stream to its end and returns the bytes as one array,
     * doubling the chunk size each round. At most 2147483639 bytes are read.
     *
     * @param s The stream to read
     * @return The read bytes from the stream
     * @throws IOException When there are read problems
     * @throws OutOfMemoryError When more bytes remain than fit in an array
     */
    public static byte[] readAllBytes(InputStream s)
            throws IOException {
        // Chunks start at 8192 bytes and double. Reading 100000 bytes fills four chunks: 8192 +
        // 16384 + 32768 + 65536 = 122880.
        int lCapacity = 8192;

        Queue<byte[]> lParts = new ArrayDeque<byte[]>(20);
        int lBufLen = 0;

        // 2147483639 is Integer.MAX_VALUE - 8, a common limit for a single array.
        while (lBufLen < 2147483639) {
            // The last chunk is trimmed so the total never passes the cap.
            byte[] lPart = new byte[Math.min(lCapacity, 2147483639 - lBufLen)];
            lParts.add(lPart);
            int lPartOffset = 0;
            while (lPartOffset < lPart.length) {
                int lAmtRead = s.read(lPart, lPartOffset, lPart.length - lPartOffset);

                // At end of stream only lBufLen bytes are copied, so the unfilled tail of the last
                // chunk is dropped.
                if (lAmtRead == -1) {
                    return concatChunks(lParts, lBufLen);
                }

                lPartOffset += lAmtRead;
                lBufLen += lAmtRead;
            }

            // The doubling is done in a long so it cannot overflow int. It is clamped to
            // Integer.MAX_VALUE.
            long lAttemptedCapacity = ((long) lCapacity) << 1;

            if (lAttemptedCapacity > Integer.MAX_VALUE) {
                lCapacity = Integer.MAX_VALUE;
            }  else if (lAttemptedCapacity < Integer.MIN_VALUE){
                lCapacity = Integer.MIN_VALUE;
            } else {
                lCapacity = (int) lAttemptedCapacity;
            }
        }

        // more data left than fits in one array
        if (s.read() != -1) {
            throw new OutOfMemoryError(Resources2.get(3385));
        }

        return concatChunks(lParts, 2147483639);
    }

    /**
     * Takes chunks from the queue in read order. aLength must not exceed their combined size, or
     * remove() throws NoSuchElementException.
     */
    private static byte[] concatChunks(Queue<byte[]> aArrays, int aLength) {
        byte[] lFinal = new byte[aLength];

        // lOutPos counts the bytes still to copy. aLength - lOutPos is the write offset.
        for (int lOutPos = aLength; lOutPos > 0; ) {
            byte[] lNext = aArrays.remove();
            int lToWrite = Math.min(lOutPos, lNext.length);
            System.arraycopy(lNext, 0, lFinal, aLength - lOutPos, lToWrite);
            lOutPos -= lToWrite;
        }

        return lFinal;
    }

}
