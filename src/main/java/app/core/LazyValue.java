/*
 * Captures an uploader and four arguments so that owner.get(factory, inputs, config, count) runs
 * only when get() is called; nothing is cached, so every call repeats it.
 */
package app.core;

public final class LazyValue implements Lazy {

  private final EventUploader owner;
  private final OperationResult factory;
  private final Iterable inputs;
  private final TransportContext config;
  private final int count;

  private LazyValue(EventUploader owner, OperationResult factory, Iterable inputs,
      TransportContext config, int count) {
    this.owner = owner;
    this.factory = factory;
    this.inputs = inputs;
    this.config = config;
    this.count = count;
  }

  public static Lazy create(EventUploader owner, OperationResult factory, Iterable inputs,
      TransportContext config, int count) {
    return new LazyValue(owner, factory, inputs, config, count);
  }

  @Override
  public Object get() {
    // The inputs Iterable is held by reference, so changes made to it before this call are seen by
    // the deferred call.
    return owner.get(factory, inputs, config, count);
  }
}
