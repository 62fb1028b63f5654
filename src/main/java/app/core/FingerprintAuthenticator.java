/*
 * Adapts platform FingerprintManager authentication to LegacyAuthFlow through one shared instance.
 * startWithOptions clears earlier state, starts authentication with this object as callback and a
 * fresh CancellationSignal, and may show a MessageDialogFragment prompt. Platform callbacks report
 * to the stored AuthRequest: rejected fingers and help messages post a status and keep listening.
 * Success, and any error arriving while a request is set, dismiss the prompt and clear all state
 * through reset2. The static checks test permission, hardware and enrolled fingerprints, turning
 * failures into CodedException4 codes.
 */
package app.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@Deprecated
@TargetApi(23)
public final class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback implements LegacyAuthFlow {

    /**
     * Computed once at class load; shown and reported when an attempt fails and no prompt config
     * is set.
     */
    private static final String defaultMessage = buildConstant();
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static FingerprintAuthenticator instance = null;

    private CancellationSignal cancelSignal;
    private AuthRequest resultCallback;
    /**
     * Set by cancel so the platform's follow-up cancellation error is reported as onCancel rather
     * than as an error.
     */
    private boolean cancelRequested = false;
    private boolean listening = false;
    private MessageDialogFragment promptDialog;
    private AuthCallback promptConfig;
    private Activity hostActivity;
    /**
     * Set by reset; when both flags are set, a later cancellation error reports nothing.
     */
    private boolean fallbackRequested = false;

    private FingerprintAuthenticator() {
    }

    @Deprecated
    public static FingerprintAuthenticator getInstance() {
        if (instance == null) {
            instance = new FingerprintAuthenticator();
        }
        return instance;
    }

    /**
     * Each of the 22 codes is lowered by 154, XORed with 0xa2, lowered by 165 and masked to 8
     * bits, then appended as one char.
     */
    private static String buildConstant() {
        StringBuilder builder = new StringBuilder();
        int[] codes = {222, 82, 85, 73, 66, 75, 85, 70, 68, 62, 85, 70, 80, 75, 1, 67, 62, 70, 77, 66, 69, 11};
        for (int i = 0; i < 22; i++) {
            int val = codes[i];
            val = (val - 154);
            val = val ^ 0xa2;
            val = (val - 165) & 0xff;
            builder.append((char) val);
        }
        return builder.toString();
    }

    /**
     * Returns every field to its idle value and cancels any outstanding signal; runs before each
     * start and after each final callback.
     */
    private void reset2() {
        listening = false;
        cancelPending();
        cancelRequested = false;
        fallbackRequested = false;
        promptDialog = null;
        promptConfig = null;
        resultCallback = null;
        hostActivity = null;
    }

    private void cancelPending() {
        if (cancelSignal != null) {
            if (!cancelSignal.isCanceled()) {
                cancelSignal.cancel();
            }
            cancelSignal = null;
        }
    }

    @Override
    public void start(AuthRequest request, Activity activity) {
        startWithOptions(request, activity, null);
    }

    /**
     * Clears any earlier request first, so a new start cancels an authentication still running. A
     * dialog exists only when config is non-null, and it is shown after authentication has
     * started.
     */
    @SuppressLint("NewApi")
    @Override
    public void startWithOptions(AuthRequest request, Activity activity, AuthCallback config) {
        reset2();
        hostActivity = activity;
        resultCallback = request;
        if (config != null) {
            promptDialog = new MessageDialogFragment(this, config);
            promptConfig = config;
        }
        listening = true;
        cancelSignal = new CancellationSignal();
        ((FingerprintManager) activity.getSystemService(Strings.get(4268)))
                .authenticate(null, cancelSignal, 0, this, null);
        if (promptDialog != null) {
            promptDialog.show(activity.getFragmentManager(), Strings.get(4269));
        }
    }

    /**
     * Cancels only when a signal exists, marking cancelRequested for onAuthenticationError; it
     * then dismisses the dialog and stops listening.
     */
    @Override
    public void cancel() {
        if (cancelSignal != null) {
            cancelRequested = true;
            cancelSignal.cancel();
            cancelSignal = null;
        }
        onResume();
        listening = false;
    }

    /**
     * Dismisses the prompt dialog unless the host activity is already destroyed; every path that
     * ends or interrupts a prompt calls it.
     */
    @Override
    public void onResume() {
        if (promptDialog != null && !hostActivity.isDestroyed()) {
            promptDialog.dismiss();
            promptDialog = null;
        }
    }

    @Override
    public boolean isActive() {
        return listening;
    }

    /**
     * Marks fallback so the coming cancellation error stays silent, dismisses the dialog and
     * reports a timeout; the signal itself is not cancelled here.
     */
    @Override
    public void reset() {
        fallbackRequested = true;
        onResume();
        resultCallback.onTimeout();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence message) {
        onResume();
        listening = false;
        if (resultCallback == null) {
            return;
        }
        // Codes 1, 2 and unknown codes give -5211, timeout 3 gives -5215, lockout 7 gives -5212,
        // and user cancel 10 gives onCancel. Cancellation 5 gives -5211 unless cancel was
        // requested, then onCancel unless fallback was also requested.
        switch (errorCode) {
            case 1:
            case 2:
                resultCallback.onError(-5211, message.toString());
                break;
            case 3:
                resultCallback.onError(-5215, message.toString());
                break;
            case 7:
                resultCallback.onError(-5212, message.toString());
                break;
            case 5:
                if (!cancelRequested) {
                    resultCallback.onError(-5211, message.toString());
                } else if (!fallbackRequested) {
                    resultCallback.onCancel();
                }
                break;
            case 10:
                resultCallback.onCancel();
                break;
            default:
                resultCallback.onError(-5211, message.toString());
        }
        reset2();
    }

    /**
     * A rejected fingerprint keeps listening and only reports status -5214 with the config message
     * or the default one.
     */
    @Override
    public void onAuthenticationFailed() {
        final String text = promptConfig == null ? defaultMessage : promptConfig.getMessage();
        if (promptDialog != null) {
            promptDialog.showMessage(text);
        }
        resultCallback.onStatus(-5214, text);
    }

    /**
     * Help messages are shown and reported as status -5213 without ending the attempt.
     */
    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        if (promptDialog != null) {
            promptDialog.showMessage(helpString.toString());
        }
        resultCallback.onStatus(-5213, helpString.toString());
    }

    /**
     * Dismisses the dialog and stops listening before notifying the caller, then clears all state.
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        onResume();
        listening = false;
        resultCallback.onSuccess();
        reset2();
    }

    /**
     * Returns false without hardware or a manager, else whether fingerprints are enrolled.
     * CodedException4 passes through unchanged, other exceptions become -5200, and sneakyThrow
     * rethrows without a throws clause.
     */
    @Deprecated
    @SuppressLint({"NewApi"})
    public static boolean isFingerprintAvailable(Context context) {
        try {
            try {
                if (!hasFingerprintHardware(context)) {
                    return false;
                }
                FingerprintManager manager = (FingerprintManager)
                        context.getSystemService(Strings.get(4267));
                if (manager == null) {
                    return false;
                }
                return manager.hasEnrolledFingerprints();
            } catch (CodedException4 e) {
                throw e;
            } catch (Exception e) {
                throw new CodedException4(-5200, e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns false when the service lookup gives null; faults during the lookup become -5200.
     */
    @Deprecated
    @SuppressLint({"NewApi"})
    public static boolean hasFingerprintHardware(Context context) throws CodedException4 {
        // A permission not granted throws -5208 before the manager is touched.
        if (PermissionHelper.checkPermission(context.getApplicationContext(),
                Strings.get(4265)) != PackageManager.PERMISSION_GRANTED) {
            throw new CodedException4(-5208);
        }
        try {
            FingerprintManager manager = (FingerprintManager)
                    context.getSystemService(Strings.get(4266));
            if (manager == null) {
                return false;
            }
            return manager.isHardwareDetected();
        } catch (Exception e) {
            throw new CodedException4(-5200, e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
