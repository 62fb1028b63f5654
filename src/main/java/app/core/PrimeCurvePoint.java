/*
 * Element of the integers modulo modulus, stored as coordinate in [0, modulus). Each arithmetic
 * method returns a new instance sharing modulus and reduction and passes its raw BigInteger result
 * through reduce, which folds high bits when computeReduction found modulus just below a power of
 * two and uses BigInteger.mod otherwise. sqrt picks its method by modulus modulo 4 and 8 and
 * checks each candidate by squaring it back.
 */
package app.core;

import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.i3;
import com.cyvevex.digipass.sdk.utils.utilities.obfuscated.t3;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PrimeCurvePoint
  extends FieldElement2
{
  BigInteger modulus;
  BigInteger reduction;
  BigInteger coordinate;
  
  /**
   * Runs a binary ladder over the bits of k: bits above the lowest set bit update the U and V
   * terms and the Q powers one at a time, then the s trailing zero bits are handled by repeated
   * doubling. Returns the pair Uh and Vh, which sqrt tests.
   */
  private BigInteger[] lucasSequence(BigInteger u, BigInteger V, BigInteger k)
  {
    int t = k.bitLength();
    int s = k.getLowestSetBit();
    BigInteger Uh = CurveConstants.ONE;
    BigInteger Vl = CurveConstants.TWO;
    BigInteger Vh = u;
    BigInteger Ql = Uh;
    BigInteger Qh = Uh;
    for (int j = t - 1; j >= s + 1; j--)
    {
      Ql = multiplyMod(Ql, Qh);
      if (k.testBit(j))
      {
        Qh = multiplyMod(Ql, V);
        Uh = multiplyMod(Uh, Vh);
        Vl = reduce(Vh.multiply(Vl).subtract(u.multiply(Ql)));
        Vh = reduce(Vh.multiply(Vh).subtract(Qh.shiftLeft(1)));
      }
      else
      {
        Qh = Ql;
        Uh = reduce(Uh.multiply(Vl).subtract(Ql));
        Vh = reduce(Vh.multiply(Vl).subtract(u.multiply(Ql)));
        Vl = reduce(Vl.multiply(Vl).subtract(Ql.shiftLeft(1)));
      }
    }
    Ql = multiplyMod(Ql, Qh);
    Qh = multiplyMod(Ql, V);
    Uh = reduce(Uh.multiply(Vl).subtract(Ql));
    Vh = reduce(Vh.multiply(Vl).subtract(u.multiply(Ql)));
    Vl = multiplyMod(Ql, Qh);
    for (int j = 1; j <= s; j++)
    {
      Uh = multiplyMod(Uh, Vh);
      Vh = reduce(Vh.multiply(Vh).subtract(Vl.shiftLeft(1)));
      Vl = multiplyMod(Vl, Vl);
    }
    return new BigInteger[] { Uh, Vh };
  }
  
  /**
   * Returns 2^bits − m when m has at least 96 bits and its top 64 bits are all ones; for m = 2^128
   * − 5 this gives 5. Otherwise null, so reduce falls back to BigInteger.mod.
   */
  static BigInteger computeReduction(BigInteger m)
  {
    int bits = m.bitLength();
    if ((bits >= 96) && (m.shiftRight(bits - 64).longValue() == -1L))
    {
      BigInteger reduction = CurveConstants.ONE.shiftLeft(bits).subtract(m);
      return reduction;
    }
    return null;
  }
  
  /**
   * Both inputs are expected in [0, modulus), so a single subtraction brings the sum back into
   * range.
   */
  protected BigInteger addMod(BigInteger x, BigInteger y)
  {
    BigInteger z = x.add(y);
    if (z.compareTo(modulus) >= 0) {
      z = z.subtract(modulus);
    }
    return z;
  }
  
  protected BigInteger twice(BigInteger x)
  {
    BigInteger x2 = x.shiftLeft(1);
    if (x2.compareTo(modulus) >= 0) {
      x2 = x2.subtract(modulus);
    }
    return x2;
  }
  
  protected BigInteger halve(BigInteger x)
  {
    if (x.testBit(0)) {
      x = modulus.subtract(x);
    }
    return x.shiftRight(1);
  }
  
  /**
   * For in-range inputs one addition of modulus corrects a negative difference.
   */
  protected BigInteger subtractMod(BigInteger x, BigInteger y)
  {
    BigInteger z = x.subtract(y);
    if (z.signum() < 0) {
      return z.add(modulus);
    }
    return z;
  }
  
  protected BigInteger multiplyMod(BigInteger x, BigInteger y)
  {
    return reduce(x.multiply(y));
  }
  
  protected BigInteger squareValue(BigInteger x)
  {
    int bitLen = getFieldBitLength();
    
    int len = bitLen + 31 >> 5;
    
    int[] p = t3.a(bitLen, modulus);
    
    int[] x2 = t3.a(bitLen, x);
    
    int[] zz = t3.a(len);
    i3.a(p, x2, zz);
    
    BigInteger z = t3.f(len, zz);
    return z;
  }
  
  /**
   * With r = 2^bits − modulus, 2^bits is congruent to r, so x is split at bit bits and replaced by
   * high·r + low until at most bits + 1 bits remain, then modulus is subtracted until below it.
   * Negative inputs are reduced by absolute value and mapped to modulus − x. Example with modulus
   * 2^128 − 5 and x = 2^130: high is 4, low is 0, x becomes 20. When r is 1 the multiplication is
   * skipped.
   */
  protected BigInteger reduce(BigInteger x)
  {
    if (reduction != null)
    {
      boolean negative = x.signum() < 0;
      if (negative) {
        x = x.abs();
      }
      int bits = modulus.bitLength();
      boolean canReduceSimply = reduction.equals(CurveConstants.ONE);
      BigInteger aHigh;
      BigInteger aLow;
      // Fold the high bits back in until the value fits in bits + 1 bits
      for (; x.bitLength() > bits + 1; x = aHigh.add(aLow))
      {
        aHigh = x.shiftRight(bits);
        aLow = x.subtract(aHigh.shiftLeft(bits));
        if (!canReduceSimply) {
          aHigh = aHigh.multiply(reduction);
        }
      }
      while (x.compareTo(modulus) >= 0) {
        x = x.subtract(modulus);
      }
      if ((negative) && (x.signum() != 0)) {
        x = modulus.subtract(x);
      }
    }
    else
    {
      x = x.mod(modulus);
    }
    return x;
  }
  
  public PrimeCurvePoint(BigInteger modulus, BigInteger coordinate)
  {
    // Looks up a fold value for modulus before building the element.
    this(modulus, computeReduction(modulus), coordinate);
  }
  
  PrimeCurvePoint(BigInteger modulus, BigInteger reduction, BigInteger coordinate)
  {
    // Null or out-of-range coordinates throw IllegalArgumentException; every arithmetic helper
    // relies on this range.
    if ((coordinate == null) || (coordinate.signum() < 0) || (coordinate.compareTo(modulus) >= 0)) {
      throw new IllegalArgumentException(Strings.get(892));
    }
    this.modulus = modulus;
    this.reduction = reduction;
    this.coordinate = coordinate;
  }
  
  @Override
  public BigInteger getX()
  {
    return coordinate;
  }
  
  @Override
  public int getFieldBitLength()
  {
    return modulus.bitLength();
  }
  
  @Override
  public boolean equals(Object o)
  {
    // Equality and the hash cover modulus and coordinate only; reduction is not compared.
    if (o == this) {
      return true;
    }
    if (!(o instanceof PrimeCurvePoint)) {
      return false;
    }
    PrimeCurvePoint other = (PrimeCurvePoint)o;
    
    return (modulus.equals(other.modulus)) && (coordinate.equals(other.coordinate));
  }
  
  @Override
  public int hashCode()
  {
    return modulus.hashCode() ^ coordinate.hashCode();
  }
  
  @Override
  public FieldElement2 add2(FieldElement2 b)
  {
    return new PrimeCurvePoint(modulus, reduction, addMod(coordinate, b.getX()));
  }
  
  @Override
  public FieldElement2 subtract3(FieldElement2 b)
  {
    return new PrimeCurvePoint(modulus, reduction, subtractMod(coordinate, b.getX()));
  }
  
  @Override
  public FieldElement2 multiply(FieldElement2 b)
  {
    return new PrimeCurvePoint(modulus, reduction, multiplyMod(coordinate, squareValue(b.getX())));
  }
  
  @Override
  public FieldElement2 squareSelf()
  {
    return new PrimeCurvePoint(modulus, reduction, multiplyMod(coordinate, coordinate));
  }
  
  @Override
  public FieldElement2 square()
  {
    return new PrimeCurvePoint(modulus, reduction, squareValue(coordinate));
  }
  
  @Override
  public FieldElement2 multiplyValue(FieldElement2 b)
  {
    return new PrimeCurvePoint(modulus, reduction, multiplyMod(coordinate, b.getX()));
  }
  
  @Override
  public FieldElement2 multiplySubtract(FieldElement2 b, FieldElement2 x, FieldElement2 y)
  {
    // Computes this·b − x·y with a single reduction of the combined value; reduce handles a
    // negative difference.
    BigInteger aVal = coordinate;
    BigInteger bVal = b.getX();
    BigInteger xVal = x.getX();
    BigInteger yVal = y.getX();
    
    BigInteger ab = aVal.multiply(bVal);
    BigInteger xy = xVal.multiply(yVal);
    
    return new PrimeCurvePoint(modulus, reduction, reduce(ab.subtract(xy)));
  }
  
  @Override
  public FieldElement2 sumOfProducts(FieldElement2 b, FieldElement2 x, FieldElement2 y)
  {
    // Computes this·b + x·y with a single reduction.
    BigInteger aVal = coordinate;
    BigInteger bVal = b.getX();
    BigInteger xVal = x.getX();
    BigInteger yVal = y.getX();
    
    BigInteger ab = aVal.multiply(bVal);
    BigInteger xy = xVal.multiply(yVal);
    
    return new PrimeCurvePoint(modulus, reduction, reduce(ab.add(xy)));
  }
  
  @Override
  public FieldElement2 squareAndAdd(FieldElement2 b, FieldElement2 x)
  {
    // Computes this² + b·x with a single reduction.
    BigInteger aVal = coordinate;
    
    BigInteger bVal = b.getX();
    BigInteger xVal = x.getX();
    
    BigInteger aa = aVal.multiply(aVal);
    BigInteger xy = bVal.multiply(xVal);
    
    return new PrimeCurvePoint(modulus, reduction, reduce(aa.add(xy)));
  }
  
  @Override
  public FieldElement2 increment()
  {
    BigInteger x1 = coordinate.add(CurveConstants.ONE);
    // Wraps to zero when coordinate + 1 reaches modulus.
    BigInteger x2 = x1.compareTo(modulus) == 0 ? CurveConstants.ZERO : x1;
    
    return new PrimeCurvePoint(modulus, reduction, x2);
  }
  
  @Override
  public FieldElement2 negate()
  {
    // Zero is its own negation, so the same instance is returned.
    return coordinate.signum() == 0 ? this : new PrimeCurvePoint(modulus, reduction, modulus.subtract(coordinate));
  }
  
  @Override
  public FieldElement2 sqrt()
  {
    // Returns a square root or null when none exists; zero and one are returned unchanged, and an
    // even modulus throws.
    if ((isZero()) || (isOne())) {
      return this;
    }
    if (!modulus.testBit(0)) {
      throw new RuntimeException(Strings.get(893));
    }
    BigInteger exp;
    // modulus ≡ 3 mod 4: the candidate is coordinate^((modulus >> 2) + 1), kept only if its square
    // matches.
    if (modulus.testBit(1))
    {
      exp = modulus.shiftRight(2).add(CurveConstants.ONE);
      return requireSameCurve(new PrimeCurvePoint(modulus, reduction, coordinate.modPow(exp, modulus)));
    }
    // modulus ≡ 5 mod 8: with exp = coordinate^(modulus >> 3), t2 = exp·coordinate is the root
    // when t2·exp is 1, otherwise t2·2^(modulus >> 2) is tried.
    if (modulus.testBit(2))
    {
      exp = coordinate.modPow(modulus.shiftRight(3), modulus);
      
      BigInteger t2 = multiplyMod(exp, coordinate);
      
      BigInteger t3 = multiplyMod(t2, exp);
      if (t3.equals(CurveConstants.ONE)) {
        return requireSameCurve(new PrimeCurvePoint(modulus, reduction, t2));
      }
      BigInteger b223 = CurveConstants.TWO.modPow(modulus
        .shiftRight(2), modulus);
      
      BigInteger y = multiplyMod(t2, b223);
      return requireSameCurve(new PrimeCurvePoint(modulus, reduction, y));
    }
    // Remaining case, modulus ≡ 1 mod 8: if coordinate^((modulus − 1)/2) is not 1, the value has
    // no root and null is returned.
    BigInteger legendreExponent = modulus.shiftRight(1);
    if (!coordinate.modPow(legendreExponent, modulus).equals(CurveConstants.ONE)) {
      return null;
    }
    BigInteger X = coordinate;
    BigInteger fourX = twice(twice(X));
    BigInteger k = legendreExponent.add(CurveConstants.ONE);
    BigInteger qMinusOne = modulus.subtract(CurveConstants.ONE);
    SecureRandom random = new SecureRandom();
    BigInteger P;
    // Draws random P below modulus until P² − 4X is a non-residue, then takes the sequence at
    // index (modulus + 1)/2; if V² equals 4X it returns halve(V), a U other than 1 or modulus − 1
    // ends with null, and otherwise another P is drawn.
    while (true)
    {
      P = new BigInteger(modulus.bitLength(), random);
      if ((P.compareTo(modulus) < 0) && 
      
        (reduce(P.multiply(P).subtract(fourX)).modPow(legendreExponent, modulus).equals(qMinusOne)))
      {
        BigInteger[] result = lucasSequence(P, X, k);
        BigInteger U = result[0];
        BigInteger V = result[1];
        if (multiplyMod(V, V).equals(fourX)) {
          return new PrimeCurvePoint(modulus, reduction, halve(V));
        }
        if ((!U.equals(CurveConstants.ONE)) && (!U.equals(qMinusOne))) {
          return null;
        }
      }
    }
  }
  
  /**
   * Squares the candidate and returns null unless it reproduces this element, guarding each root
   * formula above.
   */
  private FieldElement2 requireSameCurve(FieldElement2 ret)
  {
    if (!ret.squareSelf().equals(this)) {
      return null;
    }
    return ret;
  }
}
