package app.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Device unlock of a token's stored PIN: the PIN is kept per token label once the user enabled the
 * protection, and the device's lock screen (slot E) or fingerprint (slot F) stands in for typing
 * it.
 */
public class AuthService {

    private static AuthService instance;

    private AuthService() {
    }

    public static AuthService getInstance() {
        if (instance == null) {
            instance = new AuthService();
        }
        return instance;
    }

    private static SharedPreferences store() {
        return AppRuntime.getCurrentActivity().getSharedPreferences(AuthService.class.getName(), Context.MODE_PRIVATE);
    }

    /** The device has a secure lock screen. */
    public boolean hasLocal() {
        Activity activity = AppRuntime.getCurrentActivity();
        KeyguardManager keyguard = activity == null ? null : (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }

    /** The device has an enrolled fingerprint the app may use (its permission granted). */
    public boolean hasRemote() {
        Activity activity = AppRuntime.getCurrentActivity();
        try {
            return activity != null && FingerprintAuthenticator.isFingerprintAvailable(activity);
        } catch (Exception e) {
            // no fingerprint hardware, or no permission for it
            return false;
        }
    }

    public boolean isAvailable() {
        return hasLocal() || hasRemote();
    }

    /**
     * Asks for the user's confirmation. The key of the answer is 1 for an error (its value the
     * message), 2 when the user cancelled, 3 when the PIN must be typed, anything else when the
     * stored PIN may be used. With a stored PIN the fingerprint prompt (LegacyFingerprintAuth) is
     * offered and its outcome awaited, so this must not run on the UI thread; a device without
     * fingerprint support (and a call on the UI thread) falls back to the PIN.
     */
    public Map.Entry<Integer, String> authenticate(String prompt, int pinMode, String label, String text, String detail, boolean useStored) {
        final Activity activity = AppRuntime.getCurrentActivity();
        if (!useStored || activity == null || Looper.myLooper() == Looper.getMainLooper()) {
            return new AbstractMap.SimpleEntry<>(3, null);
        }
        final AuthCallback dialog = new AuthCallback(label, text, prompt, detail, null, Color.WHITE, Color.BLACK, Color.DKGRAY);
        synchronized (this) {
            answer = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LegacyFingerprintAuth.start(new LoggerCallback(AuthService.this), activity, dialog);
                    } catch (Throwable unsupported) {
                        finish(3, null);
                    }
                }
            });
            while (answer == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    LegacyFingerprintAuth.cancel();
                    return new AbstractMap.SimpleEntry<>(2, null);
                }
            }
            return answer;
        }
    }

    private Map.Entry<Integer, String> answer;

    /** The fingerprint outcome (LoggerCallback): 0 success, 1 error, 2 cancel, 3 fall back to the PIN. */
    synchronized void finish(int code, String message) {
        answer = new AbstractMap.SimpleEntry<>(code, message);
        notifyAll();
    }

    /** The PIN stored for a token label, or null. */
    public String getStoredSecret(String label) {
        return store().getString(label, null);
    }

    public void assign(String secret, String label) {
        store().edit().putString(label, secret).apply();
    }

    public void remove(String label) {
        store().edit().remove(label).apply();
    }
}
