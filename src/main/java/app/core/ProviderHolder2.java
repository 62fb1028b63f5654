/*
 * Holds the executor factory in a volatile field that starts as a ThreadPoolFactory and is
 * returned by getProvider.
 */
package app.core;

public final class ProviderHolder2
{
    private static final ExecutorFactory2 DEFAULT_PROVIDER =
            new ThreadPoolFactory();
    private static volatile ExecutorFactory2 provider = DEFAULT_PROVIDER;

    public static ExecutorFactory2 getProvider()
    {
        return provider;
    }
}
