/*
 * Supplies the string from Factories.createString through a static method or the shared instance's
 * get; checkNotNull fails with the given message if the factory returns null.
 */
package app.core;

public final class StringProvider implements Provider<String> {
  public static StringProvider getInstance() {
    return StringProviderHolder.INSTANCE;
  }

  /** Returns {@link Factories#createString()}, which must not be null. */
  public static String provideString() {
    return Preconditions.checkNotNull(Factories.createString(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideString();
  }
}
