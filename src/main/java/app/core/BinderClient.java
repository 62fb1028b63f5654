/*
 * Wraps an IBinder in a BinderProxy, passing it a string looked up from Strings.
 */
package app.core;

import android.os.IBinder;

public final class BinderClient extends BinderProxy implements RemoteInterface {

        BinderClient(final IBinder iBinder) {
            super(iBinder, Strings.get(1891));
        }
    }
