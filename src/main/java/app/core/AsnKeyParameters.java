/*
 * Wraps an ASN.1 sequence of three to five elements as a key-parameter object and writes it back
 * in the same order. getInstance passes existing instances through, gives null for null, and
 * otherwise builds a new one from t.a(obj). The constructor reads three required values, then an
 * optional fourth value of type k, then an optional KeyDataSequence. toASN1Primitive writes the
 * fields present in that same order, so parsing and then writing keeps the element layout.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.a1;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.e;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.f;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.m;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.s;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t;

import java.math.BigInteger;
import java.util.Enumeration;

public class AsnKeyParameters extends m {

    /**
     * Any element count outside 3..5 is rejected, and the count is appended to the message.
     */
    private AsnKeyParameters(t seq) {
        if (seq.h() < 3 || seq.h() > 5) {
            throw new IllegalArgumentException(
                Strings.get(1854)
                    + seq.h());
        }

        Enumeration e = seq.g();

        first = k.a(e.nextElement());
        second = k.a(e.nextElement());
        third = k.a(e.nextElement());

        // nextOrNull gives null once the sequence runs out, so a three-element sequence leaves
        // both optional and extras null.
        e object = nextOrNull(e);

        // A fourth element that is not a k is not consumed as optional, and it falls through to be
        // parsed as extras.
        if (object != null && object instanceof k) {
            optional = k.a(object);
            object = nextOrNull(e);
        } else {
            optional = null;
        }

        if (object != null) {
            extras = KeyDataSequence.getInstance(object.toASN1Primitive());
        } else {
            extras = null;
        }
    }

    /**
     * Stops the enumeration from throwing past its end by returning null instead.
     */
    private static e nextOrNull(Enumeration e) {
        return e.hasMoreElements() ? (e) e.nextElement() : null;
    }

    public static AsnKeyParameters getInstance(Object obj) {
        if (obj instanceof AsnKeyParameters) {
            return (AsnKeyParameters) obj;
        }

        if (obj != null) {
            return new AsnKeyParameters(t.a(obj));
        }

        return null;
    }

    public KeyDataSequence getExtras() {
        return extras;
    }

    public BigInteger getFirst() {
        return first.g();
    }

    /**
     * Gives null when the sequence had no optional k element.
     */
    public BigInteger getOptional() {
        return optional == null ? null : optional.g();
    }

    public BigInteger getThird() {
        return third.g();
    }

    @Override
    public s toASN1Primitive() {
        f v = new f();
        v.a(first);
        v.a(second);
        v.a(third);
        // Fields that were absent on parse are skipped, so the output has as many elements as were
        // read.
        if (optional != null) {
            v.a(optional);
        }
        if (extras != null) {
            v.a(extras);
        }

        return new a1(v);
    }

    public BigInteger getSecond() {
        return second.g();
    }

    private final k first;
    private final k second;
    private final k third;
    private final k optional;
    private final KeyDataSequence extras;
}
