/*
 * Wraps RsaCoreEngine so that a private-key operation whose key carries a public exponent runs on
 * a blinded input, which is unblinded and checked afterwards. init must run before processBlock;
 * processBlock turns the bytes into a number, picks a path by key type, and turns the result back
 * into bytes with the core.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public class BlindingRsaEngine
  implements AsymmetricCipher
{
  private static final BigInteger ONE = BigInteger.valueOf(1L);
  private AsymmetricKeyParams engine;
  private RsaCoreEngine core = new RsaCoreEngine();
  private SecureRandom random;
  
  @Override
  public int getInputBlockSize()
  {
    return this.core.getInputBlockSize();
  }
  
  @Override
  public int getOutputBlockSize()
  {
    return this.core.getOutputBlockSize();
  }
  
  @Override
  public void init(boolean forEncryption, CipherParameters params)
  {
    this.core.init(forEncryption, params);
    // A ParametersWithRandom wrapper yields the inner key and its SecureRandom; otherwise params
    // itself is cast to the key and a new SecureRandom is made. The core always receives params
    // unchanged.
    if ((params instanceof ParametersWithRandom)) {
      ParametersWithRandom withRandom = (ParametersWithRandom)params;
      this.engine = ((AsymmetricKeyParams)withRandom.b());
      this.random = withRandom.a();
    } else {
      this.engine = ((AsymmetricKeyParams)params);
      this.random = new SecureRandom();
    }
  }
  
  @Override
  public byte[] processBlock(byte[] in, int inOff, int inLen)
  {
    if (this.engine == null) {
      throw new IllegalStateException(Resources2.get(3384));
    }
    BigInteger input = this.core.convertInput(in, inOff, inLen);
    AsymmetricKeyParams key = this.engine;
    BigInteger result;
    if ((key instanceof RsaPrivateKey))
    {
      RsaPrivateKey privateKey = (RsaPrivateKey)key;
      BigInteger exponent = privateKey.getPublicExponent();
      // Without a public exponent the result cannot be checked, so the input goes to the core as
      // is, the same path public keys take.
      if (exponent != null)
      {
        BigInteger modulus = privateKey.getModulus();
        // blind the input with a random factor, then remove it from the result
        BigInteger blind = BigIntegers.a(ONE, modulus.subtract(ONE), this.random);
        // Worked example with n = 33, e = 3, d = 7, input 4, blind 2: 2^3 times 4 is 32, 32^7 mod
        // 33 is 32, times the inverse 17 mod 33 gives 16, which equals 4^7 mod 33.
        result = this.core.process(blind.modPow(exponent, modulus).multiply(input).mod(modulus)).multiply(blind.modInverse(modulus)).mod(modulus);
        // Raising the result to e must give back the input (16^3 mod 33 = 4); any mismatch throws
        // rather than returning the block.
        if (!input.equals(result.modPow(exponent, modulus))) {
          throw new IllegalStateException(Resources2.get(3383));
        }
      }
      else
      {
        result = this.core.process(input);
      }
    }
    else
    {
      result = this.core.process(input);
    }
    return this.core.convertOutput(result);
  }
}
