/*
 * Builds a ProviderValue on demand from three suppliers. Each get() call reads the context, name
 * and size suppliers again and passes the results to the static create. createProvider is a static
 * factory that does the same as the constructor.
 */
package app.core;

import android.content.Context;

public final class ProviderFactory implements
		ValueProvider<ProviderValue> {
	private final ValueSupplier<Context> contextProvider;
	private final ValueSupplier<String> nameProvider;
	private final ValueSupplier<Integer> sizeProvider;

	public ProviderFactory(ValueSupplier<Context> contextProvider,
			ValueSupplier<String> nameProvider,
			ValueSupplier<Integer> sizeProvider) {
		this.contextProvider = contextProvider;
		this.nameProvider = nameProvider;
		this.sizeProvider = sizeProvider;
	}

	public static ProviderValue create(final Context context,
			final String name, final int size) {
		return new ProviderValue(context, name, size);
	}

	public static ProviderFactory createProvider(
			final ValueSupplier<Context> contextProvider,
			final ValueSupplier<String> nameProvider,
			final ValueSupplier<Integer> sizeProvider) {
		return new ProviderFactory(contextProvider, nameProvider, sizeProvider);
	}

	@Override
	public ProviderValue get() {
		// Arguments are evaluated left to right: context, then name, then size. intValue unboxes
		// the size, so a null from sizeProvider throws NullPointerException.
		return create(contextProvider.get(), nameProvider.get(),
				sizeProvider.get().intValue());
	}
}
