/*
 * Deprecated contract for an authentication flow that an activity starts, optionally with a
 * callback, and can later resume, cancel or reset.
 */
package app.core;

import android.app.Activity;

@Deprecated
public interface LegacyAuthFlow {
    void start(AuthRequest options, Activity activity);

    void startWithOptions(AuthRequest options, Activity activity, AuthCallback callback);

    void cancel();

    void onResume();

    boolean isActive();

    void reset();
}
