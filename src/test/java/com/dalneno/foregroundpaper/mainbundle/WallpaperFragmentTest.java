/*
 * Tests the wallpaper side of the main screen: the recommend and adjust tabs, the default-image
 * grid, the alpha bar, the six quick-entry cells and intents sent to FPMainActivity. In the config
 * container, child 0 is the PropertyAdjustPannel and child 1 is the image GridView. Applying an
 * image copies it on a background thread. awaitBackground therefore polls until a saved background
 * has a path, then compares that file with the source image.
 */
package com.dalneno.foregroundpaper.mainbundle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalneno.foregroundpaper.mainbundle.activity.FPMainActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.FPOnlineImageActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.FPOnlineVideoActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.FPWebViewActivity;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;
import com.dalneno.foregroundpaper.mainbundle.config.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.model.ComposePaperConfig;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.FloatPaperLauncher;
import com.dalneno.foregroundpaper.mainbundle.views.adjustpannel.PropertyAdjustPannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {

    @Before
    public void setUp() {
        TestApps.freshCache();
        // Overlay permission is granted up front so that applying a background can show the
        // floating view.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void recommendTabOnFirstLaunchAdjustTabLater() {
        FPMainActivity activity = Robolectric.setupActivity(FPMainActivity.class);
        View configTab = activity.findViewById(R.id.fp_tv_home_config);
        View recommendTab = activity.findViewById(R.id.fp_tv_home_recommend);
        // The first launch opens on the recommend panel, and tapping a tab swaps both selection
        // and visibility.
        assertShown(activity, recommendTab, 1);
        configTab.performClick();
        assertShown(activity, configTab, 0);
        recommendTab.performClick();
        assertShown(activity, recommendTab, 1);

        // A second launch uses the same store, where the first launch was recorded, so it opens on
        // the adjust panel.
        FPMainActivity later = Robolectric.setupActivity(FPMainActivity.class);
        assertShown(later, later.findViewById(R.id.fp_tv_home_config), 0);
    }

    @Test
    public void tappingDefaultImageCopiesAndAppliesIt() throws Exception {
        FPMainActivity activity = Robolectric.setupActivity(FPMainActivity.class);
        // The grid fills only after the loader's prepare callback, so the test waits for children
        // before clicking.
        TestApps.idleUntil(() -> ((GridView) panel(activity, 1)).getChildCount() > 0);
        GridView images = (GridView) panel(activity, 1);
        // Position 1 is the second default image, so the saved copy must match fp_default_2.
        images.performItemClick(images.getChildAt(1), 1, 1);
        PaperConfig config = awaitBackground(2);

        assertEquals(1, TestApps.overlays().size());
        // After the image is applied, the screen switches to the adjust tab and the progress
        // dialog shown during the copy is dismissed.
        assertTrue(activity.findViewById(R.id.fp_tv_home_config).isSelected());
        assertEquals(View.VISIBLE, panel(activity, 0).getVisibility());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // The copy is written to fp_paper in the files dir.
        assertEquals(config.getPath(), new File(activity.getFilesDir(), "fp_paper").getPath());
    }

    @Test
    public void alphaBarSetsAlphaAndLoadsFirstDefaultImageWhenNoneIsSet() throws Exception {
        FPMainActivity activity = Robolectric.setupActivity(FPMainActivity.class);
        activity.findViewById(R.id.fp_tv_home_config).performClick();
        SeekBar bar = ((PropertyAdjustPannel) panel(activity, 0)).getSeekBar();
        // No background is set yet, so moving the bar loads the first default image and saves the
        // bar's progress as its alpha.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        PaperConfig config = awaitBackground(1);
        assertTrue(bar.getProgress() < 255);
        assertEquals(bar.getProgress(), config.getAlpha());

        // A second move updates both the saved alpha and the image alpha of the overlay on screen.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(bar.getProgress(), new PaperConfigManager().getBackgroundConfig().getAlpha());
        assertEquals(bar.getProgress(), ((ImageView) TestApps.overlays().get(0)).getImageAlpha());
    }

    @Test
    public void gridEntriesPickSaveCloseAndOpenScreens() throws Exception {
        FPMainActivity activity = Robolectric.setupActivity(FPMainActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.fp_fast_entry_grid_content);
        ShadowActivity shadow = shadowOf(activity);

        // Cell 0 starts an image picker. Returning fp_default_3 as the result must copy that
        // image.
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(defaultImage(3)));
        awaitBackground(3);

        // Cell 4 saves the current setup as config id 1. The id list then holds [1], and the JSON
        // under ConfigDetailPrefix + 1 holds the same background path.
        grid.getChildAt(4).performClick();
        assertArrayEquals(new Integer[]{1}, CacheKeys.getCache().getArray(CacheKeys.ConfigIdsKey, Integer.class));
        ComposePaperConfig saved = ComposePaperConfig.fromJson(CacheKeys.getCache().get(CacheKeys.ConfigDetailPrefix + 1));
        assertEquals(new PaperConfigManager().getBackgroundConfig().getPath(), saved.getBackgroundConfig().getPath());
        assertEquals(activity.getString(R.string.fp_config_saved), ShadowToast.getTextOfLatestToast());

        // Cell 5 closes the paper, which leaves no overlay and no saved background.
        grid.getChildAt(5).performClick();
        assertTrue(TestApps.overlays().isEmpty());
        assertNull(new PaperConfigManager().getBackgroundConfig());

        // Cells 1, 3 and 2 open the online image, online video and web screens. The web screen is
        // built from the started intent so its title and loaded URL can be checked.
        grid.getChildAt(1).performClick();
        assertEquals(FPOnlineImageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        grid.getChildAt(3).performClick();
        assertEquals(FPOnlineVideoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        grid.getChildAt(2).performClick();
        FPWebViewActivity web = Robolectric.buildActivity(FPWebViewActivity.class, shadow.getNextStartedActivity()).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(web.getString(R.string.fp_video_tutorials), web.getTitle().toString());
        assertEquals(web.getString(R.string.fp_url_video_tutorials), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void intentsToMainActivityApplyImageOrStopPaper() throws Exception {
        ActivityController<FPMainActivity> controller = Robolectric.buildActivity(FPMainActivity.class,
                new Intent(Intent.ACTION_VIEW, defaultImage(2))).setup();
        awaitBackground(2);
        assertEquals(1, TestApps.overlays().size());

        // ACTION_STOP, delivered as a new intent to the running activity, removes the overlay and
        // the saved background.
        controller.newIntent(new Intent(FloatPaperLauncher.ACTION_STOP));
        assertTrue(TestApps.overlays().isEmpty());
        assertNull(new PaperConfigManager().getBackgroundConfig());
    }

    @Test
    public void resumeReloadsSavedConfigIntoAdjustPanel() {
        ActivityController<FPMainActivity> controller = Robolectric.buildActivity(FPMainActivity.class).setup();
        // The config is saved while the activity is paused, so only the resume can bring alpha 80
        // into the bar.
        controller.pause();
        PaperConfig config = new PaperConfig(65537);
        config.setAlpha(80);
        new PaperConfigManager().applyConfig(config, null);
        controller.resume();
        assertEquals(80, ((PropertyAdjustPannel) panel(controller.get(), 0)).getSeekBar().getProgress());
    }

    private static View panel(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.fp_config_container)).getChildAt(index);
    }

    private static void assertShown(Activity activity, View tab, int index) {
        // For index 0 the other tab is recommend, and for index 1 it is config. The shown panel
        // must be VISIBLE and the other INVISIBLE, not GONE.
        View otherTab = activity.findViewById(index == 0 ? R.id.fp_tv_home_recommend : R.id.fp_tv_home_config);
        assertTrue(tab.isSelected());
        assertFalse(otherTab.isSelected());
        assertEquals(View.VISIBLE, panel(activity, index).getVisibility());
        assertEquals(View.INVISIBLE, panel(activity, 1 - index).getVisibility());
    }

    private static Uri defaultImage(int number) {
        // Builds the resource URI of drawable fp_default_<number> in the app package.
        return Uri.parse("android.resource://com.dalneno.foregroundpaper.mainbundle/drawable/fp_default_" + number);
    }

    /** Waits for the copy to be applied, then checks the saved background holds that image. */
    private static PaperConfig awaitBackground(int number) throws Exception {
        TestApps.idleUntil(() -> {
            // A new manager on each poll reads the saved state, so the wait ends only once the
            // background has been stored.
            PaperConfig background = new PaperConfigManager().getBackgroundConfig();
            return background != null && background.getPath() != null;
        });
        PaperConfig config = new PaperConfigManager().getBackgroundConfig();
        byte[] expected = TestApps.bytes(org.robolectric.RuntimeEnvironment.getApplication()
                .getContentResolver().openInputStream(defaultImage(number)));
        // The copied file must match the source image byte for byte.
        assertArrayEquals(expected, TestApps.bytes(new FileInputStream(config.getPath())));
        return config;
    }
}
