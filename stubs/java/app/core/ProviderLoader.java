package app.core;

/**
 * Stand-in for the app's ProviderLoader, which the first commit lacks and whose work no file shows
 * (AppRuntime.onCreate only calls init()). It installs nothing.
 */
public class ProviderLoader {

    public static void init() {
    }
}
