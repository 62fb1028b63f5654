package app.core;

/**
 * Supplies the value held by an {@link AsyncDispatcher}.
 */
public final class LazyValueHolder implements Lazy {
  private final AsyncDispatcher source;

  private LazyValueHolder(AsyncDispatcher source) {
    this.source = source;
  }

  /**
   * The constructor is private, so instances are made only through this factory.
   */
  public static Lazy of(AsyncDispatcher source) {
    return new LazyValueHolder(source);
  }

  /**
   * Every call goes to resolveSource again; this holder caches nothing itself.
   */
  @Override public Object get() { return AsyncDispatcher.resolveSource(source); }
}
