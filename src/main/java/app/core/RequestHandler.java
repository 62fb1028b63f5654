package app.core;

/**
 * Accepts a send request together with the callback to notify.
 */
public interface RequestHandler {
	/**
	 * Implementations report the outcome of the request through the given callback.
	 */
	void handle(CryptoSpec request, ResultCallback callback);
}
