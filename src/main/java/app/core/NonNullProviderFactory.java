/*
 * Supplies the TimeSource from TimeSourceModule through one shared factory instance, and
 * Checks.checkNotNull fails when the module returns null.
 */
package app.core;

public final class NonNullProviderFactory implements InstanceFactory<TimeSource> {

  public static NonNullProviderFactory getInstance() {
    return NonNullProviderFactoryHolder.INSTANCE;
  }

  public static TimeSource provideNonNull() {
    return Checks.checkNotNull(TimeSourceModule.provideTimeSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TimeSource get() {
    return provideNonNull();
  }
}
