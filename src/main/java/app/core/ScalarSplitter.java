package app.core;

import java.math.BigInteger;

public interface ScalarSplitter extends StateSource {

  /**
   * Returns BigInteger parts for the given scalar; implementations fix how many.
   */
  BigInteger[] splitScalar(BigInteger scalar);
}
