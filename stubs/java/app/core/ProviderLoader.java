package app.core;

/**
 * Stand-in for the app's ProviderLoader, which is not in the sources and whose work no file shows
 * (AppRuntime.onCreate only calls init()). It installs nothing.
 */
public class ProviderLoader {

    public static void init() {
    }
}
