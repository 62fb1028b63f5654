package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.a1;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.f;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.m;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.s;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t;

import java.math.BigInteger;

/**
 * Field identifier holding a type plus its parameters: a prime for prime fields, or a degree and a
 * reduction basis for characteristic-two fields.
 */
public class FieldId
        extends m
        implements FieldIdentifiers
{
    private n fieldType;
    private s fieldParams;

    /**
     * A null input returns null and an existing FieldId is returned as is. Anything else is read
     * as a sequence with the type at index 0 and the parameters at index 1.
     */
    public static FieldId getInstance(final Object o)
    {
        if (o instanceof FieldId)
        {
            return (FieldId)o;
        }
        if (o != null)
        {
            return new FieldId(t.a(o));
        }
        return null;
    }

    public FieldId(final BigInteger bigInteger) {
        fieldType = FieldIdentifiers.primeField;
        fieldParams = new k(bigInteger);
    }

    public FieldId(final int degree, final int k1) {
        this(degree, k1, 0, 0);
    }

    /**
     * With k2 = 0, k3 must also be 0 and a trinomial basis with k1 is used. Otherwise k1 < k2 < k3
     * must hold strictly, and a pentanomial basis is used.
     */
    public FieldId(final int degree, final int k1, final int k2, final int k3) {
        fieldType = FieldIdentifiers.characteristicTwoField;
        final f vector = new f();
        vector.a(new k(degree));
        final String message = Resources2.a(1788);
        if (k2 == 0) {
            if (k3 != 0) {
                throw new IllegalArgumentException(message);
            }
            vector.a(FieldIdentifiers.trinomialBasis);
            vector.a(new k(k1));
        }
        else {
            if (k2 <= k1 || k3 <= k2) {
                throw new IllegalArgumentException(message);
            }
            vector.a(FieldIdentifiers.pentanomialBasis);
            final f basis = new f();
            basis.a(new k(k1));
            basis.a(new k(k2));
            basis.a(new k(k3));
            vector.a(new a1(basis));
        }
        fieldParams = new a1(vector);
    }

    public n getFieldType() {
        return fieldType;
    }

    public s getFieldParams() {
        return fieldParams;
    }

    /**
     * Writes the type, then the parameters, in the same order the private constructor reads them
     * back.
     */
    @Override
    public s toASN1Primitive() {
        final f vector = new f();
        vector.a(fieldType);
        vector.a(fieldParams);
        return new a1(vector);
    }

    private FieldId(final t sequence) {
        fieldType = n.a(sequence.a(0));
        fieldParams = sequence.a(1).toASN1Primitive();
    }
}
