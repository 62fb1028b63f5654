/*
 * Creates typed transports from a name, a payload type, an encoding and a transformer that turns
 * payloads into bytes.
 */
package app.core;

public interface TransportFactory {
	<T> Transport<T> createTransport(String name, Class<T> payloadType, Encoding encoding, Transformer<T, byte[]> transformer);
}
