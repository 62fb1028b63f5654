/*
 * Supplies the integer from Factories.createInt, either statically or through the shared
 * instance's get, which boxes it.
 */
package app.core;

public final class IntegerProvider implements Provider<Integer> {
  public static IntegerProvider getInstance() {
    return IntegerProviderHolder.INSTANCE;
  }

  /** Returns {@link Factories#createInt()}. */
  public static int provideInteger() {
    return Factories.createInt();
  }

  @Override
  public Integer get() {
    return provideInteger();
  }
}
