/*
 * Converts curve coefficients between an ECCurve and an encoded structure tagged as either a prime
 * field or a characteristic-two field. One constructor takes a curve plus optional extra bytes and
 * picks the tag from ScalarMultiplier checks; the other rebuilds the curve from a FieldId and a t.
 * toASN1Primitive writes A, then B, then extra, which is the order the rebuilding constructor
 * reads back.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.a1;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.f;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.k;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.m;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.n0;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.o;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.s;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t;

import java.math.BigInteger;

public class PublicKeyInfo extends m
    implements FieldIdentifiers {

  private n algorithm;
  private ECCurve params;
  private byte[] extra;

  public PublicKeyInfo(ECCurve params, byte[] extra) {
    this.algorithm = null;
    this.params = params;
    this.extra = extra;

    // algorithm must be set before toASN1Primitive runs; an unrecognized curve fails here, at
    // construction, not at encoding time.
    selectAlgorithm();
  }

  private void selectAlgorithm() {
    if (ScalarMultiplier.hasSingletonPart(params)) {
      algorithm = FieldIdentifiers.PRIME_FIELD;
    } else if (ScalarMultiplier.hasSpecialPart(params)) {
      algorithm = FieldIdentifiers.CHARACTERISTIC_TWO;
    } else {
      throw new IllegalArgumentException(Strings.get(1795));
    }
  }

  public byte[] getExtra() {
    return extra;
  }

  public ECCurve getParams() {
    return params;
  }

  @Override
  public s toASN1Primitive() {
    f v = new f();

    // Both branches write the same two coefficients. Both constructors throw unless algorithm is
    // one of these two tags.
    if (algorithm.equals(PRIME_FIELD)) {
      v.a((new PublicKeyEncoder(params.getA())).toASN1Primitive());
      v.a((new PublicKeyEncoder(params.getB())).toASN1Primitive());
    } else if (algorithm.equals(CHARACTERISTIC_TWO)) {
      v.a((new PublicKeyEncoder(params.getA())).toASN1Primitive());
      v.a((new PublicKeyEncoder(params.getB())).toASN1Primitive());
    }

    // When extra is null only A and B are written; the rebuilding constructor reads extra only
    // when keyData.h() returns 3.
    if (extra != null) {
      v.a(new n0(extra));
    }

    return new a1(v);
  }

  public PublicKeyInfo(FieldId paramsId, t keyData) {
    this.algorithm = paramsId.getFieldType();

    // Prime case: the field parameter is cast to k, and its h() value is passed with each
    // coefficient element to PublicKeyEncoder before a PrimeCurve is built.
    if (algorithm.equals(PRIME_FIELD)) {
      k p = (k) paramsId.getFieldParams();
      PublicKeyEncoder derA =
          new PublicKeyEncoder(p.h(), (o) keyData.a(0));
      PublicKeyEncoder derB =
          new PublicKeyEncoder(p.h(), (o) keyData.a(1));

      this.params = new PrimeCurve(p.h(), derA.getKey().g(), derB.getKey().g());
    } else if (algorithm.equals(CHARACTERISTIC_TWO)) {
      // Characteristic-two case: params.a(0) gives m, a(1) the basis identifier and a(2) the basis
      // terms.
      t params = t.a((Object) paramsId.getFieldParams());
      int m = ((k) params.a(0)).h().intValue();
      n basis = (n) params.a(1);

      int k1;
      int k2;
      int k3;

      // A trinomial carries one term, stored in k1 with k2 and k3 set to 0; a pentanomial carries
      // three terms in a nested t; any other basis throws.
      if (basis.equals(TRINOMIAL_BASIS)) {
        k1 = k.a(params.a(2)).h().intValue();
        k2 = 0;
        k3 = 0;
      } else if (basis.equals(PENTANOMIAL_BASIS)) {
        t terms = t.a(params.a(2));
        k1 = k.a(terms.a(0)).h().intValue();
        k2 = k.a(terms.a(1)).h().intValue();
        k3 = k.a(terms.a(2)).h().intValue();
      } else {
        throw new IllegalArgumentException(Strings.get(1793));
      }

      PublicKeyEncoder derA =
          new PublicKeyEncoder(m, k1, k2, k3, (o) keyData.a(0));
      PublicKeyEncoder derB =
          new PublicKeyEncoder(m, k1, k2, k3, (o) keyData.a(1));

      this.params =
          new BinaryCurve(m, k1, k2, k3, derA.getKey().g(), derB.getKey()
              .g());
    } else {
      throw new IllegalArgumentException(Strings.get(1794));
    }

    // Otherwise extra stays null.
    if (keyData.h() == 3) {
      this.extra = ((n0) keyData.a(2)).g();
    }
  }
}
