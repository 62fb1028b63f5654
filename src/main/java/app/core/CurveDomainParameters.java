/*
 * Holds a curve's domain parameters (curve, generator encoding, order, optional cofactor, optional
 * seed) and converts them to and from a positional sequence of five or six elements. The parsing
 * constructor reads the elements by position. The value constructor derives the field identifier
 * from the curve's field. toASN1Primitive writes the elements back in the same order and leaves
 * out the cofactor when it is null.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.a1;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.f3;

import java.math.BigInteger;

public class CurveDomainParameters extends com.cyvevex.digipass.sdk.utils.utilities.obfuscated.m implements FieldIdentifiers {
    private BigInteger cofactor;
    private ECCurve curve;
    private CurvePointEncoding curveSpec;
    private FieldId fieldIdentifier;
    private static final BigInteger ONE = BigInteger.valueOf(1);
    private BigInteger order;
    private byte[] seed;

    private CurveDomainParameters(com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t sequence) {
        // Element 0 must equal ONE; any other value is rejected.
        if (!(sequence.a(0) instanceof com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k) || !((com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k) sequence.a(0)).h().equals(ONE)) {
            throw new IllegalArgumentException(Strings.lookup(1864));
        }
        // Elements 1 and 2 together supply the curve and the seed.
        PublicKeyInfo publicKeyInfo = new PublicKeyInfo(FieldId.getInstance(sequence.a(1)), com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t.a(sequence.a(2)));
        this.curve = publicKeyInfo.getParams();
        com.cyvevex.digipass.sdk.utils.utilities.obfuscated.e element = sequence.a(3);
        // Element 3 is used directly when it is already a CurvePointEncoding; otherwise it is
        // decoded against the curve just built.
        if (element instanceof CurvePointEncoding) {
            this.curveSpec = (CurvePointEncoding) element;
        } else {
            this.curveSpec = new CurvePointEncoding(this.curve, (com.cyvevex.digipass.sdk.utils.utilities.obfuscated.o) element);
        }
        this.order = ((com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k) sequence.a(4)).h();
        this.seed = publicKeyInfo.getExtra();
        // The cofactor is read only when a sixth element exists; otherwise it stays null.
        if (sequence.h() == 6) {
            this.cofactor = ((com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k) sequence.a(5)).h();
        }
    }

    /**
     * An existing instance is returned unchanged, anything else non-null is parsed as a sequence,
     * and null maps to null.
     */
    public static CurveDomainParameters getInstance(Object obj) {
        if (obj instanceof CurveDomainParameters) {
            return (CurveDomainParameters) obj;
        }
        if (obj != null) {
            return new CurveDomainParameters(com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t.a(obj));
        }
        return null;
    }

    public BigInteger getOrder() {
        return this.order;
    }

    public ECCurve getCurve() {
        return this.curve;
    }

    public ECPoint getGenerator() {
        return this.curveSpec.getPoint();
    }

    public BigInteger getCofactor() {
        return this.cofactor;
    }

    public byte[] getSeed() {
        return this.seed;
    }

    @Override
    public com.cyvevex.digipass.sdk.utils.utilities.obfuscated.s toASN1Primitive() {
        com.cyvevex.digipass.sdk.utils.utilities.obfuscated.f vector = new com.cyvevex.digipass.sdk.utils.utilities.obfuscated.f();
        // Writes ONE first, so the parsing constructor's element-0 check accepts this output.
        vector.a(new com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k(ONE));
        vector.a(this.fieldIdentifier);
        vector.a(new PublicKeyInfo(this.curve, this.seed));
        vector.a(this.curveSpec);
        vector.a(new com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k(this.order));
        BigInteger cofactor = this.cofactor;
        if (cofactor != null) {
            vector.a(new com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k(cofactor));
        }
        return new a1(vector);
    }

    public CurveDomainParameters(ECCurve curve, CurvePointEncoding curveSpec, BigInteger order, BigInteger cofactor) {
        // Shorthand constructor with no seed.
        this(curve, curveSpec, order, cofactor, null);
    }

    public CurveDomainParameters(ECCurve curve, CurvePointEncoding curveSpec, BigInteger order, BigInteger cofactor, byte[] seed) {
        this.curve = curve;
        this.curveSpec = curveSpec;
        this.order = order;
        this.cofactor = cofactor;
        this.seed = seed;
        // The field identifier comes from one of two kinds of curve. For the second kind, three
        // values give a two-argument FieldId from entries 2 and 1, and five values give one from
        // entries 4, 1, 2 and 3. Any other length or curve kind throws.
        if (ScalarMultiplier.hasSingletonPart(curve)) {
            this.fieldIdentifier = new FieldId(curve.getField().c());
        } else if (ScalarMultiplier.hasSpecialPart(curve)) {
            int[] exponents = ((f3) curve.getField()).a().b();
            if (exponents.length == 3) {
                this.fieldIdentifier = new FieldId(exponents[2], exponents[1]);
            } else if (exponents.length == 5) {
                this.fieldIdentifier = new FieldId(exponents[4], exponents[1], exponents[2], exponents[3]);
            } else {
                throw new IllegalArgumentException(Strings.lookup(1862));
            }
        } else {
            throw new IllegalArgumentException(Strings.lookup(1863));
        }
    }
}
