/*
 * Checks that the launcher intent opens FPMainActivity, and that its layout places the six-entry
 * grid above the seven-cell effects list.
 */
package com.dalneno.foregroundpaper.mainbundle;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.dalneno.foregroundpaper.mainbundle.activity.FPMainActivity;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainScreenWithWallpaperAboveEffects() {
        Application app = RuntimeEnvironment.getApplication();
        // The test requires the cache to be open without calling freshCache.
        assertNotNull(CacheKeys.getCache());
        // Asks the package manager which activity a launcher would start for this package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FPMainActivity.class.getName(), launch.getComponent().getClassName());

        FPMainActivity activity = Robolectric.buildActivity(FPMainActivity.class, launch).setup().get();
        // Drains posted work so both lists have created their children before they are counted.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) activity.findViewById(R.id.fp_fast_entry_grid_content);
        RecyclerView effects = (RecyclerView) activity.findViewById(R.id.fp_fragment_effect);
        assertNotNull(activity.findViewById(R.id.fp_home_tab));
        assertNotNull(activity.findViewById(R.id.fp_config_container));
        assertEquals(6, grid.getChildCount());
        assertEquals(7, effects.getChildCount());
        int[] gridAt = new int[2];
        int[] effectsAt = new int[2];
        grid.getLocationOnScreen(gridAt);
        effects.getLocationOnScreen(effectsAt);
        // Uses screen y coordinates: the grid's bottom edge must not pass the top edge of the
        // effects list.
        assertTrue(gridAt[1] + grid.getHeight() <= effectsAt[1]);
    }
}
