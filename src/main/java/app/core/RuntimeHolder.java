/*
 * Abstract holder pairing a TransportRuntime with a DataSource component; closing it closes only
 * the component. Its package-private constructor limits subclasses to this package.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;

public abstract class RuntimeHolder implements Closeable {
    RuntimeHolder() {}

    public abstract TransportRuntime getRuntime();

    public abstract DataSource getComponent();

    @Override
    public void close() throws IOException {
        getComponent().close();
    }
}
