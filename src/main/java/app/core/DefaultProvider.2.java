/*
 * An AbstractProvider whose work is done by a new ProviderEngine for each instance.
 */
package app.core;

public final class DefaultProvider extends AbstractProvider {
    public DefaultProvider() {
        super(new ProviderEngine());
    }
}
