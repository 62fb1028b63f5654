/*
 * Builds a new Session on every get call from four injected suppliers: two for TimeSource, one for
 * EventStoreConfig and one for SessionComponent. get asks each supplier for a value, in the order
 * the fields are declared, and passes them to newInstance. Nothing is cached between calls.
 */
package app.core;

public final class SessionFactory implements InstanceFactory<Session> {

  private final ValueSupplier<TimeSource> firstProvider;
  private final ValueSupplier<TimeSource> secondProvider;
  private final ValueSupplier<EventStoreConfig> thirdProvider;
  private final ValueSupplier<SessionComponent> fourthProvider;

  public SessionFactory(
      final ValueSupplier<TimeSource> firstProvider,
      final ValueSupplier<TimeSource> secondProvider,
      final ValueSupplier<EventStoreConfig> thirdProvider,
      final ValueSupplier<SessionComponent> fourthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  /**
   * The last two parameters are typed Object and cast here, so an argument of the wrong type fails
   * with ClassCastException at run time, not at compile time.
   */
  public static Session newInstance(
      final TimeSource firstProvider,
      final TimeSource secondProvider,
      final Object thirdProvider,
      final Object fourthProvider) {
    return new Session(firstProvider,
        secondProvider,
        (EventStoreConfig) thirdProvider,
        (SessionComponent) fourthProvider);
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static SessionFactory create(
      final ValueSupplier<TimeSource> firstProvider,
      final ValueSupplier<TimeSource> secondProvider,
      final ValueSupplier<EventStoreConfig> thirdProvider,
      final ValueSupplier<SessionComponent> fourthProvider) {
    return new SessionFactory(firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  @Override
  public Session get() {
    return newInstance(firstProvider.get(),
        secondProvider.get(),
        thirdProvider.get(),
        fourthProvider.get());
  }
}
