/*
 * Computes a SHA-1 hash as a BaseDigest. processWord packs four input bytes into one big-endian
 * word and buffers it in words, and the sixteenth word runs processBlock, which mixes the block
 * into the five chaining values h0 to h4. processLength stores the 64-bit message length in words
 * 14 and 15, and doFinal writes h0 to h4 big-endian and then resets. copy and reset(Restorable)
 * clone the whole state, including a partly filled block.
 */
package app.core;

public class Sha1Digest extends BaseDigest {

    private int h0;
    private int h1;
    private int h2;
    private int h3;
    private int h4;
    /**
     * Slots 0 to 15 hold the current block's message words; slots 16 to 79 are filled by the
     * expansion in processBlock.
     */
    private int[] words = new int[80];
    /**
     * Number of words already buffered for the current block; processBlock sets it back to 0.
     */
    private int bufferOffset;

    public Sha1Digest() {
        reset();
    }

    /**
     * super copies the base state and copyFrom copies the hash state into this object's own words
     * array, so the copy and the original then evolve independently.
     */
    public Sha1Digest(final Sha1Digest copyFrom) {
        super(copyFrom);
        copyFrom(copyFrom);
    }

    /**
     * SHA-1 choose function: each result bit comes from y where x is 1 and from z where x is 0.
     */
    private int ch(final int x, final int y, final int z) {
        return (~x & z) | (x & y);
    }

    /**
     * Majority function: each result bit is the value held by at least two of x, y and z.
     */
    private int maj(final int x, final int y, final int z) {
        return (x & z) | (x & y) | (y & z);
    }

    private int parity(final int x, final int y, final int z) {
        return x ^ y ^ z;
    }

    private void copyFrom(final Sha1Digest original) {
        h0 = original.h0;
        h1 = original.h1;
        h2 = original.h2;
        h3 = original.h3;
        h4 = original.h4;
        // Copies into this object's own array, so later updates to either digest do not affect the
        // other.
        System.arraycopy(original.words, 0, words, 0, original.words.length);
        bufferOffset = original.bufferOffset;
    }

    @Override public int doFinal(final byte[] dest, final int offset) {
        finish();
        // Put H[I] into output
        ByteUtils.writeIntBigEndian(h0, dest, offset);
        ByteUtils.writeIntBigEndian(h1, dest, offset + 4);
        ByteUtils.writeIntBigEndian(h2, dest, offset + 8);
        ByteUtils.writeIntBigEndian(h3, dest, offset + 12);
        ByteUtils.writeIntBigEndian(h4, dest, offset + 16);

        // Resets after writing output, so the instance is ready for a new message without a
        // separate reset call.
        reset();
        return 20;
    }

    /**
     * Five 32-bit chaining values give 20 bytes.
     */
    @Override public int getDigestSize() {
        return 20;
    }

    @Override public void processBlock() {
        // Expand the block
        for (int t = 16; t < 80; t++) {
            // Each expanded word is the XOR of words t-3, t-8, t-14 and t-16, rotated left by 1;
            // for example words[16] uses words 13, 8, 2 and 0.
            final int tmp = words[t - 3] ^ words[t - 8] ^ words[t - 14] ^ words[t - 16];
            words[t] = (tmp << 1) | (tmp >>> 31);
        }

        // Set up working variables.
        int a = h0;
        int b = h1;
        int c = h2;
        int d = h3;
        int e = h4;

        // Loop starts here:
        int idx = 0;

        // Do first 20 loops
        for (int i = 0; i < 4; i++) {// XXX: Loop unrolled: Loop count constant,
            // doesn't depend on input
            e += (a << 5 | a >>> 27) + ch(b, c, d) + words[idx++] + 0x5a827999;
            // Instead of shifting all five variables each round, the statements rotate their roles
            // and rotate one variable left by 30 in place; four iterations of five rounds give the
            // 20 rounds of this stage.
            b = b << 30 | b >>> 2;
            d += (e << 5 | e >>> 27) + ch(a, b, c) + words[idx++] + 0x5a827999;
            a = a << 30 | a >>> 2;
            c += (d << 5 | d >>> 27) + ch(e, a, b) + words[idx++] + 0x5a827999;
            e = e << 30 | e >>> 2;
            b += (c << 5 | c >>> 27) + ch(d, e, a) + words[idx++] + 0x5a827999;
            d = d << 30 | d >>> 2;
            a += (b << 5 | b >>> 27) + ch(c, d, e) + words[idx++] + 0x5a827999;
            c = c << 30 | c >>> 2;
        }
        // Do next 20 loops
        for (int i = 0; i < 4; i++) {// XXX: Loop unrolled: Loop count constant,
            // doesn't depend on input
            e += (a << 5 | a >>> 27) + parity(b, c, d) + words[idx++] + 0x6ed9eba1;
            b = b << 30 | b >>> 2;
            d += (e << 5 | e >>> 27) + parity(a, b, c) + words[idx++] + 0x6ed9eba1;
            a = a << 30 | a >>> 2;
            c += (d << 5 | d >>> 27) + parity(e, a, b) + words[idx++] + 0x6ed9eba1;
            e = e << 30 | e >>> 2;
            b += (c << 5 | c >>> 27) + parity(d, e, a) + words[idx++] + 0x6ed9eba1;
            d = d << 30 | d >>> 2;
            a += (b << 5 | b >>> 27) + parity(c, d, e) + words[idx++] + 0x6ed9eba1;
            c = c << 30 | c >>> 2;
        }
        // Do next 20 loops
        for (int i = 0; i < 4; i++) {// XXX: Loop unrolled: Loop count constant,
            // doesn't depend on input
            e += (a << 5 | a >>> 27) + maj(b, c, d) + words[idx++] - 0x70e44324;
            // Subtracting these constants equals adding the standard SHA-1 constants modulo 2^32;
            // for example -0x70e44324 is 0x8f1bbcdc, and -0x359d3e2a below is 0xca62c1d6.
            b = b << 30 | b >>> 2;
            d += (e << 5 | e >>> 27) + maj(a, b, c) + words[idx++] - 0x70e44324;
            a = a << 30 | a >>> 2;
            c += (d << 5 | d >>> 27) + maj(e, a, b) + words[idx++] - 0x70e44324;
            e = e << 30 | e >>> 2;
            b += (c << 5 | c >>> 27) + maj(d, e, a) + words[idx++] - 0x70e44324;
            d = d << 30 | d >>> 2;
            a += (b << 5 | b >>> 27) + maj(c, d, e) + words[idx++] - 0x70e44324;
            c = c << 30 | c >>> 2;
        }

        // Do final 20 loops
        for (int i = 0; i <= 3; i++) {// XXX: Loop unrolled: Loop count constant
            // doesn't depend on input
            e += (a << 5 | a >>> 27) + parity(b, c, d) + words[idx++] - 0x359d3e2a;
            b = b << 30 | b >>> 2;
            d += (e << 5 | e >>> 27) + parity(a, b, c) + words[idx++] - 0x359d3e2a;
            a = a << 30 | a >>> 2;
            c += (d << 5 | d >>> 27) + parity(e, a, b) + words[idx++] - 0x359d3e2a;
            e = e << 30 | e >>> 2;
            b += (c << 5 | c >>> 27) + parity(d, e, a) + words[idx++] - 0x359d3e2a;
            d = d << 30 | d >>> 2;
            a += (b << 5 | b >>> 27) + parity(c, d, e) + words[idx++] - 0x359d3e2a;
            c = c << 30 | c >>> 2;
        }

        // Adding the working variables into h0 to h4 chains this block into the running hash; int
        // overflow wraps, which gives the modulo 2^32 addition SHA-1 uses.
        h0 += a;
        h1 += b;
        h2 += c;
        h3 += d;
        h4 += e;

        // Clearing words 0 to 15 and the offset readies the buffer for the next block; slots 16 to
        // 79 are rewritten by the next expansion anyway.
        bufferOffset = 0;
        for (int i = 0; i < 16; i++) {
            words[i] = 0;
        }
    }

    @Override
    public void processLength(final long msbits) {
        // Words 14 and 15 must be free for the length, so with 15 words buffered the block is
        // processed first and the length goes into the next, zeroed block.
        if (bufferOffset > 14) {
            processBlock();
        }

        // High then low 32 bits of the bit count; msbits & ~0 keeps every bit, and the int cast
        // keeps the low 32.
        words[14] = (int) (msbits >>> 32);
        words[15] = (int) (msbits & ~0);
    }

    @Override
    public void reset(final Restorable other) {
        // other has to be a Sha1Digest, otherwise this cast throws ClassCastException.
        final Sha1Digest d = (Sha1Digest) other;
        super.reset(d);
        copyFrom(d);
    }

    @Override
    public void processWord(final byte[] in, final int inOff) {
        // The first byte needs no 0xff mask because shifting it left by 24 pushes its
        // sign-extension bits out; the other three are masked so a negative byte cannot set higher
        // bits.
        words[bufferOffset++] = in[inOff] << 24 | (in[inOff + 1] & 0xff) << 16
                | (in[inOff + 2] & 0xff) << 8 | (in[inOff + 3] & 0xff);
        // Sixteen words make one 512-bit block.
        if (bufferOffset == 16) {
            processBlock();
        }
    }

    @Override
    public Restorable copy() {
        return new Sha1Digest(this);
    }

    @Override
    public void reset() {
        super.reset();
        // Standard SHA-1 initial chaining values.
        h0 = 0x67452301;
        h1 = 0xefcdab89;
        h2 = 0x98badcfe;
        h3 = 0x10325476;
        h4 = 0xc3d2e1f0;
        bufferOffset = 0;
        // Clears all 80 slots, while processBlock clears only the first 16.
        for (int i = 0; i != words.length; i++) {
            words[i] = 0;
        }
    }

    @Override
    public String getAlgorithmName() {
        return Strings.get(1);
    }

}
