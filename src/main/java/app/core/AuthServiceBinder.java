/*
 * Adapts an AuthStatusSource to the AuthServiceStub contract: each of the four overridden getters
 * forwards to the source given at construction, so every answer reflects the source's state at
 * call time.
 */
package app.core;

/**
 * Service stub that answers each call from its status source.
 */
public class AuthServiceBinder extends AuthServiceStub {
    final AuthStatusSource source;

    AuthServiceBinder(AuthStatusSource source) {
        super();
        this.source = source;
    }

    @Override
    public int getStatus() {
        return source.currentStatus();
    }

    @Override
    public boolean isReady() {
        return source.ready();
    }

    @Override
    public int getTimeout() {
        return source.timeout();
    }

    @Override
    public int getRetryCount() {
        return source.retryCount();
    }
}
