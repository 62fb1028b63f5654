package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The application's SetupFlowController, installed once by AppRuntime.onCreate. It answers the
 * controller's questions about the app and the device from the current activity.
 */
public class AppFlowController extends SetupFlowController {

    public static void install() {
        instance = new AppFlowController();
    }

    /** True when the device has a camera, so codes can be scanned rather than typed. */
    @Override
    public boolean isEnabled() {
        Activity activity = AppRuntime.getCurrentActivity();
        return activity != null && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** A finished request is handed to the app that opens its address. */
    @Override
    public void handleResult(ActivationResult aResult) throws ActivationException {
        Activity activity = AppRuntime.getCurrentActivity();
        if (activity != null && aResult.getUrl() != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(aResult.getUrl())));
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public byte checkStatus() throws ActivationException {
        return 0;
    }

    @Override
    public String getName() {
        Activity activity = AppRuntime.getCurrentActivity();
        return activity == null ? null : activity.getPackageName();
    }

    @Override
    public String getAppVersion() {
        Activity activity = AppRuntime.getCurrentActivity();
        try {
            return activity == null ? null : activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getTitle() {
        Activity activity = AppRuntime.getCurrentActivity();
        return activity == null ? null : activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    @Override
    public boolean isAttached() {
        return getView() != null;
    }

    @Override
    public void onCreate() {
    }

    /** Redraws the current activity's window; it sends no command (handleStep ends here). */
    @Override
    public void refreshUi() {
        final Activity activity = AppRuntime.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> activity.getWindow().getDecorView().invalidate());
        }
    }
}
