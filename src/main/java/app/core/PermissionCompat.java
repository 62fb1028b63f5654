package app.core;

import android.content.Context;

/**
 * The permission check under the name DeviceOtpService calls; see PermissionHelper.
 */
public final class PermissionCompat {

    private PermissionCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return PermissionHelper.checkPermission(context, permission);
    }
}
