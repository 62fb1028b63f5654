/*
 * Guards and starts a legacy fingerprint identification request. start runs checkPreconditions,
 * rejects a null callback, then passes the FingerprintAuthenticator instance to startWith, which
 * records it in the static activeFlow before starting it. That shared field lets
 * checkPreconditions refuse a second request while one is active and lets cancel stop it. Public
 * methods rethrow CodedException4 as is and wrap any other exception as CodedException4 with code
 * -5200, thrown unchecked through SneakyThrows.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import lombok.SneakyThrows;

/**
 * Static helpers for the legacy fingerprint authentication flow.
 */
public final class LegacyFingerprintAuth {
    /**
     * Holds the flow last started; it is replaced on each start and never cleared, so activity is
     * judged by isActive.
     */
    @Deprecated
    private static LegacyAuthFlow activeFlow;

    /**
     * Cancels the active fingerprint identification request, if any
     */
    @Deprecated
    public static void cancel() {
        // Does nothing when no flow was started or the last one is no longer active.
        if (null != activeFlow) {
            if (activeFlow.isActive()) {
                activeFlow.cancel();
            }
        }
    }

    /**
     * Check request preconditions
     */
    @Deprecated
    private static void checkPreconditions(AuthRequest aRateLimits, Activity aActivity) throws CodedException4 {

        // The first failing check decides the code: no activity -5205, no request -5206,
        // permission not granted on Android M or later -5208, no fingerprint support -5207, a
        // request already active -5209.
        if (null == aActivity) {
            throw new CodedException4(-5205);
        } else if (null == aRateLimits) {
            throw new CodedException4(-5206);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                (PermissionHelper.checkPermission(aActivity.getApplicationContext(),
                        Resources2.get(712)) != 0)) {
            throw new CodedException4(-5208);
        } else if (!LegacyFingerprintAuth.isSupported(aActivity.getApplicationContext())) {
            throw new CodedException4(-5207);
        } else if (null != activeFlow &&
                activeFlow.isActive()) {
            throw new CodedException4(-5209);
        }
    }

    /**
     * Start a request to identify a fingerprint
     */
    @Deprecated
    @SneakyThrows
    public static void start(AuthRequest aRateLimits, Activity aActivity, AuthCallback aReceiver) {
        try {
            checkPreconditions(aRateLimits, aActivity);

            // The callback is required here, so startWith is always reached with a non-null
            // receiver from this path.
            if (null == aReceiver) {
                throw new CodedException4(-5204);
            }

            startWith(FingerprintAuthenticator.getInstance(), aRateLimits, aActivity, aReceiver);
        } catch (CodedException4 e4) {
            throw e4;
        } catch (Exception e) {
            throw new CodedException4(-5200, e);
        }
    }

    @Deprecated
    private static void startWith(LegacyAuthFlow aType, AuthRequest aRateLimits, Activity aActivity, AuthCallback aReceiver) {
        // The flow is recorded before it starts, so a concurrent check or cancel already sees it.
        LegacyFingerprintAuth.activeFlow = aType;

        if (null == aReceiver) {
            aType.start(aRateLimits, aActivity);
        } else {
            aType.startWithOptions(aRateLimits, aActivity, aReceiver);
        }
    }

    /**
     * Check to see if the supplied context's host implements fingerprint
     * reader support
     */
    @Deprecated
    @SneakyThrows
    public static boolean isSupported(final Context aCtx) {
        try {
            // lets the catch below receive a sneaky-thrown CodedException4
            if (false) {
                throw (CodedException4) null;
            }

            // Fingerprint availability is only asked once hardware is present; without hardware
            // the answer is false.
            if (isHardwareAvailable(aCtx)) {
                return FingerprintAuthenticator.isFingerprintAvailable(aCtx);
            }

            return false;
        } catch (CodedException4 e4) {
            throw e4;
        } catch (Exception e) {
            throw new CodedException4(-5200, e);
        }
    }

    /**
     * Check to see if the supplied context's host has fingerprint
     * hardware
     */
    @Deprecated
    @SneakyThrows
    public static boolean isHardwareAvailable(Context aCtx) {
        try {
            // Below Android M the hardware is reported absent without asking the authenticator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return FingerprintAuthenticator.hasFingerprintHardware(aCtx);
            }

            return false;
        } catch (CodedException4 e4) {
            throw e4;
        } catch (Exception e) {
            throw new CodedException4(-5200, e);
        }
    }
}
