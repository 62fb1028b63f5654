/*
 * Builder that takes an Android Context and turns it into a RuntimeHolderImpl; setContext has to
 * be called before build.
 */
package app.core;

import android.content.Context;

public final class ContextComponentBuilder implements ComponentBuilder {
  private Context context;

  ContextComponentBuilder() {}

  @Override
  public RuntimeHolder build() {
    Checks.checkBuilderRequirement(context, Context.class);
    return new RuntimeHolderImpl(context);
  }

  @Override
  public ContextComponentBuilder setContext(Context context) {
    this.context = Checks.checkNotNull(context);
    return this;
  }
}
