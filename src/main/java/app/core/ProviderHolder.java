/*
 * Holds the shared ExecutorProvider, starting as a DefaultCryptoProvider. The volatile field makes
 * any new value visible to all threads that call getProvider.
 */
package app.core;

public final class ProviderHolder {
    private static final ExecutorProvider defaultProvider = new DefaultCryptoProvider();

    private static volatile ExecutorProvider provider = defaultProvider;

    public static ExecutorProvider getProvider() {
        return provider;
    }
}
