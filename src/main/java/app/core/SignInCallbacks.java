/*
 * Implements every sign-in callback it declares as a final method with an empty body, so
 * subclasses inherit these no-ops and cannot override them.
 */
package app.core;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Sign-in callbacks whose methods do nothing.
 */
public class SignInCallbacks extends CallbackStub {
    @Override
    public final void onSignOutResult(Status status) {}

    @Override
    public final void onSignInResult(Status status, GoogleSignInAccount account) {}

    @Override
    public final void onResult(com.google.android.gms.common.b result, d.a.a.a.e.b.b response) {}

    @Override
    public final void onRevokeAccessResult(Status status) {}
}
