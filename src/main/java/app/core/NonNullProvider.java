/*
 * Supplies the primary TimeSource from FactoryProvider.createPrimary, passing it through
 * Checks.requireNonNull with a message. create() returns a shared holder instance.
 */
package app.core;

public final class NonNullProvider implements ValueFactory<TimeSource> {

  @Override
  public TimeSource get() {
    return provide();
  }

  public static TimeSource provide() {
    return Checks.requireNonNull(FactoryProvider.createPrimary(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NonNullProvider create() {
    return NonNullProviderHolder.INSTANCE;
  }
}
