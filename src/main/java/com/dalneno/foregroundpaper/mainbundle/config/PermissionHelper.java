/*
 * Checks and requests the overlay (draw over other apps) and usage-access permissions, choosing
 * the check and the settings screen by API level and by the ROM checks in RomUtils. The check
 * methods log the outcome through StatsLogger and, when access is missing, show an AlertDialog
 * whose confirm button opens the matching settings screen. They return at once, before the user
 * answers the dialog. Each startActivity call here is wrapped in try/catch, so an unavailable
 * target only prints a stack trace. autoRequestOverlayPermission limits its prompt with a counter
 * kept in the cache under CacheKeys.AutoAlertWindowPermissionCount.
 */
package com.dalneno.foregroundpaper.mainbundle.config;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.dalneno.foregroundpaper.permission.PermissionUtils;
import com.dalneno.foregroundpaper.stats.StatsLogger;
import com.dalneno.foregroundpaper.util.RomUtils;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;

import java.util.List;

public class PermissionHelper {
    /**
     * 检查悬浮窗权限
     */
    public static boolean checkOverlayPermission(final Activity activity) {
        // Stays true on the RomUtils.isVivo branch and below KITKAT, where nothing is checked and
        // only the event is logged. It turns false only when a dialog is shown.
        boolean isGranted = true;
        if (RomUtils.isVivo()) {
            StatsLogger.logEventWithLabel(activity, 100031, "vivo");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 (M), Settings.canDrawOverlays gives the answer directly.
                boolean canDrawOverlays = Settings.canDrawOverlays(activity);
                if (canDrawOverlays) {
                    StatsLogger.logEventWithLabel(activity, 100031, "已授权");
                } else {
                    StatsLogger.logEventWithLabel(activity, 100031, "未授权");
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.fp_require_window_permission_6x)
                            .setPositiveButton(R.string.fp_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirm tap is logged, then the user is sent to the
                                    // screen chosen by requestOverlayPermission.
                                    StatsLogger.logEvent(activity, 100030);
                                    PermissionHelper.requestOverlayPermission(activity);
                                }
                            }).create().show();
                    isGranted = false;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Only MODE_ALLOWED counts as granted.
                int mode = PermissionUtils.checkPermission(activity, "android.permission.SYSTEM_ALERT_WINDOW");
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    StatsLogger.logEventWithLabel(activity, 100031, "已授权");
                } else {
                    StatsLogger.logEventWithLabel(activity, 100031, "未授权");
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.fp_require_window_permission_5x)
                            .setPositiveButton(R.string.fp_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    StatsLogger.logEvent(activity, 100030);
                                    PermissionHelper.requestOverlayPermission(activity);
                                }
                            }).create().show();
                    isGranted = false;
                }
            } else {
                StatsLogger.logEventWithLabel(activity, 100031, "已授权");
            }
        }
        return isGranted;
    }

    public static void requestOverlayPermission(Activity activity) {
        // From API 23 the standard overlay settings screen for this package is opened with request
        // code 111, which the caller's onActivityResult can match. Below 23 that screen does not
        // exist, so ROM-specific security apps are tried instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            try {
                activity.startActivityForResult(intent, 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (RomUtils.isHuawei()) {
            // Tries the explicit permission activity first and falls back to the package's
            // launcher screen when that activity can't be started.
            boolean success = startActivityByName(activity, "com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity");
            if (!success) {
                launchAppByPackage(activity, "com.huawei.systemmanager");
            }
        } else if (RomUtils.isColorOs()) {
            boolean success = startActivityByName(activity, "com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
            if (!success) {
                launchAppByPackage(activity, "com.coloros.safecenter");
            }
        } else {
            PermissionUtils.openPermissionSettings(activity);
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity, for
     * example when it is not installed, and then nothing happens. FLAG_ACTIVITY_NEW_TASK is needed
     * because the context may not be an Activity.
     */
    private static void launchAppByPackage(Context context, String pkgName) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only if startActivity did not throw; it returns false when the named component
     * is absent on the device.
     */
    private static boolean startActivityByName(Context context, String packageName, String className) {
        boolean success = false;
        final Intent intent = new Intent();
        intent.setClassName(packageName, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    public static void autoRequestOverlayPermission(final Context context) {
        // SafeSnappyDb.getInt returns 0 when the read fails, so a missing counter starts at 0. The
        // prompt runs for counts 0, 1 and 2, and the third call stores 3, which ends the prompts.
        // The counter is increased even when showVivoPermissionDialog shows nothing.
        int count = CacheKeys.getCache().getInt(CacheKeys.AutoAlertWindowPermissionCount);
        if (count < 3) {
            showVivoPermissionDialog(context);
            CacheKeys.getCache().putInt(CacheKeys.AutoAlertWindowPermissionCount, count + 1);
        }
    }

    public static boolean showVivoPermissionDialog(final Context context) {
        // Shows the dialog only when RomUtils.isVivo holds and the API is 19 (KITKAT) or higher,
        // and reports whether it did.
        if (RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.fp_require_window_permission_vivo)
                    .setPositiveButton(R.string.fp_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openVivoSecureSettings(context);
                        }
                    }).create().show();
            return true;
        }
        return false;
    }

    private static void openVivoSecureSettings(Context context) {
        // Logs event 100030, the same id the overlay confirm taps log, before opening the security
        // app package.
        StatsLogger.logEvent(context, 100030);
        launchAppByPackage(context, "com.iqoo.secure");
    }

    /**
     * Below API 21 this is reported as granted. From 21 up, only MODE_ALLOWED counts as granted.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionUtils.checkPermission(context, "android.permission.PACKAGE_USAGE_STATS") == AppOpsManager.MODE_ALLOWED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return PermissionUtils.checkPermission(context, "android.permission.PACKAGE_USAGE_STATS") == AppOpsManager.MODE_ALLOWED;
        }
        return true;
    }

    /**
     * Returns false as soon as the dialog is shown. The cancel listener fires on a back press or
     * an outside tap, so the confirm and cancel labels under event 105002 record the user's choice
     * separately from the dialog being shown.
     */
    public static boolean checkUsageStatsPermission(final Activity activity) {
        if (!hasUsageStatsPermission(activity)) {
            StatsLogger.logEventWithLabel(activity, 105003, "未授权");
            StatsLogger.logEventWithLabel(activity, 105002, "弹框");
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.fp_require_app_usage_access)
                    .setPositiveButton(R.string.fp_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            StatsLogger.logEventWithLabel(activity, 105002, "确定");
                            PermissionHelper.openUsageAccessSettings(activity);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            StatsLogger.logEventWithLabel(activity, 105002, "取消");
                        }
                    }).create().show();
            return false;
        } else {
            StatsLogger.logEventWithLabel(activity, 105003, "已授权");
            return true;
        }
    }

    public static void openUsageAccessSettings(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // The intent is resolved first, so nothing is launched when no activity handles usage
        // access settings; in that case the caller gets no signal.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
