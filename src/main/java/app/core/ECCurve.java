/*
 * Abstract base for an elliptic curve over a field; subclasses supply the field size, the point at
 * infinity, element conversion and point construction. This class decodes encoded points, moves
 * points over from other curves, batch-normalizes arrays of points and keeps per-point precomputed
 * data. BigInteger coordinates pass through fromBigInteger into the abstract createPoint, and
 * createValidPoint adds an isValid check on top. Precomputed values sit in a Hashtable on each
 * point, guarded by locking that point. The multiplier is built lazily, once per curve, under the
 * curve's own lock.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.a3;

import java.math.BigInteger;
import java.util.Hashtable;

public abstract class ECCurve
{
    protected BigInteger cofactor;

    /**
     * Coordinate system 0 is the only one supportsCoordinateSystem accepts; normalizeAll treats 0
     * and 5 as needing no work.
     */
    protected int coordSystem = 0;

    protected a3 field;
    protected BigInteger order;

    protected FieldElement2 coefficientA;
    protected FieldElement2 coefficientB;

    /**
     * Read by createMultiplier to choose a multiplier and passed unchanged into every CurveConfig.
     */
    protected StateSource pointsOrCurve = null;

    /**
     * Stays null until getMultiplier first runs; from then on every caller gets the same instance.
     */
    protected Multiplier precomputeCache = null;

    protected ECCurve(a3 field) {
        this.field = field;
    }

    /**
     * Returns null when the point has no table yet or the key is absent; a null or foreign point
     * is rejected by checkPoint first.
     */
    public PrecomputedData getPrecomputedValue(ECPoint p, String key) {
        checkPoint(p);
        synchronized (p) {
            Hashtable table = p.precomputed;
            return table == null ? null : (PrecomputedData) table.get(key);
        }
    }

    public ECPoint createPoint(BigInteger x, BigInteger y) {
        return createPoint(x, y, false);
    }

    public ECPoint createPoint(BigInteger x, BigInteger y,
            boolean withCompression) {
        return createPoint(fromBigInteger(x), fromBigInteger(y), withCompression);
    }

    /**
     * A point from another curve is normalized so its affine coordinates can be read, then rebuilt
     * and validated here, keeping its compression flag.
     */
    public ECPoint importPoint(ECPoint p) {
        if (this == p.getCurve()) {
            return p;
        }
        if (p.isInfinity()) {
            return getInfinity();
        }

        p = p.normalize();

        return createValidPoint(p.getAffineXCoord().toBigInteger(), p
                .getAffineYCoord().toBigInteger(), p.withCompression);
    }

    public ECPoint decodePoint(byte[] encoded) {
        ECPoint p = null;
        // Byte length of one coordinate, rounded up: a 256-bit field gives 32 and a 521-bit field
        // gives 66.
        int expectedLength = ((getFieldSize() + 7) / 8);

        byte type = encoded[ 0 ];
        switch (type) {
        case 0x00 /* point at infinity */ : {
            if (encoded.length != 1) {
                throw new IllegalArgumentException(Resources2.getString(890));
            }

            p = getInfinity();
            break;
        }

        case 0x02: /* compressed, even y */
        case 0x03: /* compressed, odd y */ {
            // With expectedLength 32, a compressed encoding must be exactly 33 bytes: one type
            // byte plus X.
            if (encoded.length != (expectedLength + 1)) {
                throw new IllegalArgumentException(Resources2.getString(888));
            }

            // The low bit of the type byte gives the parity of y: 0x02 gives 0 and 0x03 gives 1.
            int yBit = type & 0x01;
            BigInteger X = BigIntegers.fromUnsignedBytes(encoded, 1,
                    expectedLength);
            p = createRawPoint(yBit, X);

            // Check decompression to yield a valid point
            if (!p.isOnCurve()) {
                throw new IllegalArgumentException(Resources2.getString(887));
            }

            break;
        }

        case 0x04: /* uncompressed point */ {
            // With expectedLength 32, this must be 65 bytes: X from bytes 1 to 32 and Y from bytes
            // 33 to 64.
            if (encoded.length != (2 * expectedLength + 1)) {
                throw new IllegalArgumentException(Resources2.getString(886));
            }

            BigInteger X = BigIntegers.fromUnsignedBytes(encoded, 1,
                    expectedLength);
            BigInteger Y = BigIntegers.fromUnsignedBytes(encoded,
                    1 + expectedLength, expectedLength);

            p = createValidPoint(X, Y);
            break;
        }

        case 0x06: /* hybrid, even y */
        case 0x07: /* hybrid, odd y */ {
            if (encoded.length != (2 * expectedLength + 1)) {
                throw new IllegalArgumentException(Resources2.getString(885));
            }

            BigInteger X = BigIntegers.fromUnsignedBytes(encoded, 1,
                    expectedLength);
            BigInteger Y = BigIntegers.fromUnsignedBytes(encoded,
                    1 + expectedLength, expectedLength);
            // A hybrid encoding holds both coordinates and also the parity in its type, so the two
            // must agree: 0x07 needs odd Y and 0x06 needs even Y.
            if (Y.testBit(0) != (type == 0x07)) {
                throw new IllegalArgumentException(Resources2.getString(884));
            }

            p = createValidPoint(X, Y);
            break;
        }

        default: {
            throw new IllegalArgumentException(Resources2.getString(883)
                    + Integer.toString(type, 16));
        }
        }

        // Only type 0x00 may yield infinity; any other encoding that decodes to infinity is
        // rejected.
        if ((type != 0x00) && p.isInfinity()) {
            throw new IllegalArgumentException(Resources2.getString(889));
        }

        return p;
    }

    /**
     * Returns the size of the field in bits.
     */
    public abstract int getFieldSize();

    public abstract ECPoint getInfinity();

    /**
     * The table is created on first store with capacity 4; storing under an existing key replaces
     * the old value.
     */
    public void setPrecomputedValue(ECPoint p, String key,
            PrecomputedData value) {
        checkPoint(p);
        synchronized (p) {
            Hashtable t = p.precomputed;
            if (t == null) {
                p.precomputed = t = new Hashtable(4);
            }
            t.put(key, value);
        }
    }

    public void normalizeAll(ECPoint[] points) {
        normalizeAll(points, 0, points.length, null);
    }

    protected void checkPoints(ECPoint[] points, int off, int len) {
        if (points == null) {
            throw new IllegalArgumentException(Resources2.getString(882));
        }

        // Written as off > length - len so that off + len cannot overflow: with length 10, off 8
        // and len 3, 8 > 7 rejects the range.
        if (off < 0 || len < 0 || (off > (points.length - len))) {
            throw new IllegalArgumentException(Resources2.getString(881));
        }

        for (int i = 0; i < len; ++i) {
            ECPoint point = points[off + i];
            // Null entries are allowed and skipped here, and normalizeAll skips them as well.
            if (point != null && this != point.getCurve()) {
                throw new IllegalArgumentException(Resources2.getString(880));
            }
        }
    }

    public void normalizeAll(ECPoint[] points, int off, int len, FieldElement2 iso) {

        checkPoints(points, off, len);

        // Coordinate systems 0 and 5 need no normalization
        switch (this.getCoordinateSystem()) {
        // These systems already hold normalized points, so a scaling factor iso cannot be applied
        // and is refused.
        case 0:
        case 5: {
            if (iso != null) {
                throw new IllegalArgumentException(Resources2.getString(891));
            }

            return;
        }
        }

        // Only points needing work are gathered; indices records where each came from, so the
        // scaled result goes back to its own slot.
        FieldElement2[] zs = new FieldElement2[len];
        int[] indices = new int[len];
        int count = 0;
        for (int i = 0; i < len; ++i) {
            ECPoint p = points[off + i];
            // Passing iso forces every non-null point into the batch, even one that is already
            // normalized.
            if (p != null && (iso != null || !p.isNormalized())) {
                zs[count] = p.getZCoord(0);
                indices[count++] = off + i;
            }
        }

        if (count == 0) {
            return;
        }

        // One batch call covers all gathered z values before any point is scaled; each point is
        // then scaled by the entry in its slot j.
        ScalarMultiplier.batchInvert(zs, 0, count, iso);

        for (int j = 0; j < count; ++j) {
            int index = indices[j];
            points[index] = points[index].scale(zs[j]);
        }
    }

    public boolean supportsCoordinateSystem(int coord) {
        return coord == 0;
    }

    /**
     * Curves are equal when the field and the integer values of A and B match; order and cofactor
     * are not compared.
     */
    public boolean equalsCurve(ECCurve other) {
        return this == other
                || (other != null && getField().equals(other.getField())
                        && getA().toBigInteger().equals(
                                other.getA().toBigInteger()) && getB()
                        .toBigInteger().equals(other.getB().toBigInteger()));
    }

    public BigInteger getOrder() {
        return order;
    }

    public ECPoint createValidPoint(BigInteger x, BigInteger y) {

        ECPoint p = createPoint(x, y);
        if (!p.isValid()) {
            throw new IllegalArgumentException(Resources2.getString(877));
        }
        return p;
    }

    public ECPoint createValidPoint(BigInteger x, BigInteger y,
            boolean withCompression) {
        ECPoint p = createPoint(x, y, withCompression);
        if (!p.isValid()) {
            throw new IllegalArgumentException(Resources2.getString(878));
        }
        return p;
    }

    public BigInteger getCofactor() {
        return cofactor;
    }

    protected void checkPoint(ECPoint point) {
        if (point == null || this != point.getCurve()) {
            throw new IllegalArgumentException(Resources2.getString(879));
        }
    }

    /**
     * Takes a snapshot of the current settings under the curve lock, so it cannot overlap the lazy
     * build in getMultiplier.
     */
    public synchronized CurveConfig getConfig() {

        return new CurveConfig(this, coordSystem, pointsOrCurve, precomputeCache);
    }

    public a3 getField() {
        return field;
    }

    public boolean equals(Object other) {
        return this == other
                || ((other instanceof ECCurve) && equalsCurve((ECCurve) other));
    }

    public FieldElement2 getA() {
        return coefficientA;
    }

    public FieldElement2 getB() {
        return coefficientB;
    }

    public synchronized Multiplier getMultiplier() {
        if (this.precomputeCache == null) {
            this.precomputeCache = createMultiplier();
        }
        return this.precomputeCache;
    }

    /**
     * Rotating the hashes of A and B keeps them from cancelling under XOR when A and B are equal;
     * the fields used match those in equalsCurve.
     */
    public int hashCode() {
        return getField().hashCode()
                ^ IntBits.rotateLeft(getA().toBigInteger().hashCode(), 8)
                ^ IntBits.rotateLeft(getB().toBigInteger().hashCode(), 16);
    }

    protected Multiplier createMultiplier() {
        // A ScalarSplitter in pointsOrCurve selects CurveMultiplier; otherwise DefaultMultiplier
        // is used.
        if (pointsOrCurve instanceof ScalarSplitter) {
            return new CurveMultiplier(this, ((ScalarSplitter) pointsOrCurve));
        }
        return new DefaultMultiplier();
    }

    public abstract ECPoint createRawPoint(int yBit, BigInteger x);

    protected abstract ECPoint createPoint(FieldElement2 x, FieldElement2 y,
            boolean withCompression);

    protected abstract ECPoint createProjectivePoint(FieldElement2 x, FieldElement2 y,
            FieldElement2[] zs, boolean withCompression);

    protected abstract ECCurve createCurveInstance();

    public abstract FieldElement2 fromBigInteger(BigInteger x);

    public int getCoordinateSystem() {
        return coordSystem;
    }

}
