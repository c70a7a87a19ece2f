/*
 * Holds two helpers: one reads this app's app-op mode for a permission, and the other opens the
 * system details screen for this app.
 */
package com.dalneno.foregroundpaper.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

public class PermissionUtils {
    /**
     * The app-op mode of the permission for this app: 0 (MODE_ALLOWED) when allowed.
     */
    public static int checkPermission(Context context, String permission) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // permissionToOp maps the permission name to its app-op, and checkOpNoThrow reports that
        // op's mode for this process's uid and package instead of throwing.
        return appOps.checkOpNoThrow(AppOpsManager.permissionToOp(permission), Process.myUid(),
                context.getPackageName());
    }

    public static void openPermissionSettings(Activity activity) {
        // The package: URI points the settings screen at this app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
