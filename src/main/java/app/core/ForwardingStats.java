/*
 * Forwards each of the four overridden getters to the SecureService given at construction, so this
 * stub reports that service's values.
 */
package app.core;

public class ForwardingStats extends RemoteServiceStub {

	final SecureService delegate;

	ForwardingStats(SecureService m) {
		delegate = m;
	}
	
	@Override
	public int getState() {
		return delegate.getState();
	}

	@Override
	public boolean isAvailable() {
		return delegate.isAvailable();
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public int getLimit() {
		return delegate.getLimit();
	}

}
