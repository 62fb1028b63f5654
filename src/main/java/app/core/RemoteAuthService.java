/*
 * Remote interface exposing authentication status, timeout, retry count and readiness.
 */
package app.core;

import android.os.IInterface;

public interface RemoteAuthService
        extends IInterface {
    int getStatus();

    int getTimeout();

    int getRetryCount();

    boolean isReady();
}
