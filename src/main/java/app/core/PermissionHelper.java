package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;

public final class PermissionHelper
{
    public static int checkPermission(Context context, String permission) {
        final int pid = Process.myPid();
        final int uid = Process.myUid();
        final String packageName = context.getPackageName();
        return PermissionHelper.checkPermissionAndOp(context, permission, pid, uid, packageName);
    }

    public static int checkPermissionAndOp(Context context, String permission, int pid, int uid, String packageName) {
        final int result = context.checkPermission(permission, pid, uid);
        // A denied permission returns before any app-op check.
        if (result == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        final String op = AppOpsManagerCompat.permissionToOp(permission);
        // A permission with no matching app op is granted on the permission check alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        // With no package name, the first package for uid is used. A uid with no packages is
        // denied.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages != null && packages.length > 0) {
                packageName = packages[0];
            }
            else {
                return PackageManager.PERMISSION_DENIED;
            }
        }

        // Returns -2 so an app-op refusal can be told apart from PERMISSION_DENIED, which is -1.
        if (AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName) != AppOpsManager.MODE_ALLOWED) {
            // denied by the app op
            return -2;
        }

        return PackageManager.PERMISSION_GRANTED;
    }
}
