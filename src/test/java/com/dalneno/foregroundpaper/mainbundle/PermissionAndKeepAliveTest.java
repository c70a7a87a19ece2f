/*
 * Tests PermissionHelper's overlay and usage-access checks and KeepAlive2's push receiver
 * registration, with FPOnlineImageActivity as the host. A failed check shows an AlertDialog.
 * confirmLatestDialog verifies the dialog's message and presses its positive button, and the test
 * then reads the intent that button started. ShadowBuild sets the device manufacturer, and the
 * shadow package manager registers the screens those intents must resolve to.
 */
package com.dalneno.foregroundpaper.mainbundle;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dalneno.android.keepalive.KeepAlive2;
import com.dalneno.foregroundpaper.mainbundle.activity.FPOnlineImageActivity;
import com.dalneno.foregroundpaper.mainbundle.config.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndKeepAliveTest {
    private FPOnlineImageActivity activity;

    @Before
    public void setUp() {
        // Each test gets a new store, so counters and configs saved by an earlier test are not
        // seen.
        TestApps.freshCache();
        activity = Robolectric.setupActivity(FPOnlineImageActivity.class);
    }

    @Test
    public void overlayDialogOpensOverlaySettingsUntilGranted() {
        // No overlay permission is granted yet, so the check returns false and shows the dialog
        // confirmed on the next line.
        assertFalse(PermissionHelper.checkOverlayPermission(activity));
        confirmLatestDialog(R.string.fp_require_window_permission_6x);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());
        // The settings screen is started for result, so this request code comes back with the
        // result.
        assertEquals(111, request.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // Once permission is granted, the check passes without a new dialog, so the shown count
        // stays at one.
        assertTrue(PermissionHelper.checkOverlayPermission(activity));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void vivoDialogShowsThreeTimesOverRestartsAndOpensSecureApp() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        // With this manufacturer set, the overlay check reports true.
        assertTrue(PermissionHelper.checkOverlayPermission(activity));
        // There are four requests, each after a reopen that acts as an app restart, yet only three
        // dialogs appear. The shown count is kept in the store across restarts and limits the
        // prompts to three.
        for (int i = 0; i < 4; i++) {
            TestApps.freshCache();
            PermissionHelper.autoRequestOverlayPermission(activity);
        }
        assertEquals(3, ShadowDialog.getShownDialogs().size());

        // The manufacturer's security app must exist with a launcher filter before the positive
        // button can resolve and start it.
        ComponentName secure = new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(secure);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(secure, launcher);
        confirmLatestDialog(R.string.fp_require_window_permission_vivo);
        assertEquals(secure, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void usageAccessFollowsAppOp() {
        // The app-op is allowed by default, so the check passes and shows no dialog.
        assertTrue(PermissionHelper.checkUsageStatsPermission(activity));
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        ShadowAppOpsManager appOps = Shadow.extract(activity.getSystemService(Context.APP_OPS_SERVICE));
        // Setting the usage-stats op to MODE_IGNORED makes both checks fail, and
        // checkUsageStatsPermission then shows the dialog confirmed below.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionHelper.hasUsageStatsPermission(activity));
        assertFalse(PermissionHelper.checkUsageStatsPermission(activity));

        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        // A settings activity must resolve the usage-access action before the button's intent can
        // start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        confirmLatestDialog(R.string.fp_require_app_usage_access);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void keepAliveRegistersPushReceiversOnlyOnHuawei() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.huawei.intent.action.PUSH");
        Intent receive = new Intent("com.huawei.android.push.intent.RECEIVE");
        KeepAlive2.init(app);
        KeepAlive2.connectHuaweiPush(activity);
        // On the default manufacturer, no push receiver is registered.
        assertTrue(shadowOf(app).getReceiversForIntent(push).isEmpty());

        ShadowBuild.setManufacturer("HUAWEI");
        KeepAlive2.init(app);
        KeepAlive2.connectHuaweiPush(activity);
        // Connecting twice still leaves exactly one receiver for each of the two actions, so
        // registration is not repeated.
        KeepAlive2.connectHuaweiPush(activity);
        assertEquals(1, shadowOf(app).getReceiversForIntent(push).size());
        assertEquals(1, shadowOf(app).getReceiversForIntent(receive).size());

        // unregisterBroadcast removes the receivers for both actions.
        KeepAlive2.get().unregisterBroadcast(app);
        assertTrue(shadowOf(app).getReceiversForIntent(push).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(receive).isEmpty());
    }

    /**
     * Checks that the latest dialog shows the given string, presses its positive button, and
     * drains the main looper so work posted by the click runs before the caller's assertions.
     */
    private static void confirmLatestDialog(int messageRes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals(dialog.getContext().getString(messageRes), message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
