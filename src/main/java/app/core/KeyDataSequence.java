package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.a1;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.f;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.m;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n0;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.s;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t;

import java.math.BigInteger;

/**
 * Sequence of two elements: binary data and an integer counter.
 */
public class KeyDataSequence extends m {

    private n0 data;
    private k count;

    private KeyDataSequence(t seq) {
        // Exactly two elements are required; the error message includes the count that was found.
        if (seq.h() != 2) {
            throw new IllegalArgumentException(
                    Strings.a(1829) + seq.h());
        }

        // The order is binary data first, then the counter; toASN1Primitive writes them back in
        // the same order.
        data = n0.a(seq.a(0));
        count = k.a(seq.a(1));
    }

    /**
     * A helper method to create an object from either this object or an
     * object which can be converted to an ASN.1 primitive
     *
     * @return a KeyDataSequence object, or null for a null input
     */
    public static KeyDataSequence getInstance(Object obj) {
        // A null input gives null, and an existing instance is returned as it is.
        if (obj instanceof KeyDataSequence) {
            return (KeyDataSequence) obj;
        } else if (obj != null) {
            return new KeyDataSequence(t.a(obj));
        }

        return null;
    }

    public byte[] getData() {
        return data.g();
    }

    @Override
    public s toASN1Primitive() {
        f v = new f();

        v.a(data);
        v.a(count);
        return new a1(v);
    }

    public BigInteger getCount() {
        return count.g();
    }
}
