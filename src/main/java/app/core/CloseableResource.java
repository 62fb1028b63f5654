/*
 * Closeable subtype that adds no methods, so implementers supply only close().
 */
package app.core;

import java.io.Closeable;

public interface CloseableResource extends Closeable {
}
