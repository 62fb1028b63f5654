/*
 * Defers a call to owner.get(config): both values are captured at creation, and each get() repeats
 * the call without caching its result.
 */
package app.core;

public final class LazyPair implements Lazy {

  private final EventUploader owner;
  private final TransportContext config;

  private LazyPair(EventUploader owner, TransportContext config) {
    this.owner = owner;
    this.config = config;
  }

  public static Lazy create(EventUploader owner, TransportContext config) {
    return new LazyPair(owner, config);
  }

  @Override
  public Object get() {
    return owner.get(config);
  }
}
