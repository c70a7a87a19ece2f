/*
 * Checks three things: the cache keeps values across a reopen, PaperConfigManager keeps one config
 * per type in ascending type order and saves them, and the floating paper follows the saved
 * background. setUp opens a new, empty store for each test. A freshCache call inside a test
 * reopens that same store, as an app restart would.
 */
package com.dalneno.foregroundpaper.mainbundle;

import android.content.Context;
import android.widget.ImageView;

import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;
import com.dalneno.foregroundpaper.mainbundle.cache.SafeSnappyDb;
import com.dalneno.foregroundpaper.mainbundle.config.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.config.type.ConfigTypes;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.FloatPaperLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheAndConfigTest {

    @Before
    public void setUp() {
        TestApps.freshCache();
    }

    @Test
    public void cacheKeepsValuesOnDiskAndNullDeletes() {
        SafeSnappyDb cache = CacheKeys.getCache();
        cache.put("text", "hello");
        cache.put("image", new DefaultImage("content://image/1"));
        cache.put("ids", new Integer[]{3, 5});
        cache.putInt("count", 7);

        // After the reopen, every read below comes from the newly opened store, not from the
        // instance that wrote the values.
        TestApps.freshCache();
        cache = CacheKeys.getCache();
        assertEquals("hello", cache.get("text"));
        assertEquals("content://image/1", cache.get("image", DefaultImage.class).getUri());
        assertArrayEquals(new Integer[]{3, 5}, cache.getArray("ids", Integer.class));
        assertEquals(7, cache.getInt("count"));

        // Putting null deletes the key, so both reads then return null. getInt on a key that was
        // never stored returns 0.
        cache.put("text", (String) null);
        cache.put("ids", (Integer[]) null);
        assertNull(cache.get("text"));
        assertNull(cache.getArray("ids", Integer.class));
        assertEquals(0, cache.getInt("missing"));
    }

    @Test
    public void appliedConfigsKeepOrderReplaceByTypeAndAreSaved() {
        PaperConfigManager manager = new PaperConfigManager();
        PaperConfig background = new PaperConfig(ConfigTypes.BACKGROUND_IMAGE);
        PaperConfig color = new PaperConfig(262145);
        manager.applyConfig(new PaperConfig(524289), null);
        manager.applyConfig(new PaperConfig(131073), null);
        manager.applyConfig(new PaperConfig(131074), null);
        manager.applyConfig(color, null);
        manager.applyConfig(background, null);
        // The configs were applied in the order 524289, 131073, 131074, 262145, then background.
        // They still come back sorted by type, with the background's type first.
        assertEquals(Arrays.asList(65537, 131073, 131074, 262145, 524289), types(manager.getAllConfigs()));

        // Applying 131073 again replaces the stored config instead of adding a second one. The
        // list passed with 131075 names types to drop, so 131074 is removed.
        manager.applyConfig(new PaperConfig(131073), null);
        manager.applyConfig(new PaperConfig(131075), Arrays.asList(131074));
        assertEquals(Arrays.asList(65537, 131073, 131075, 262145, 524289), types(manager.getAllConfigs()));

        // The query is searched in its own order. 131074 is gone, so 262145 matches first and the
        // very same color instance is returned.
        assertSame(color, manager.getFirstMatchingConfig(Arrays.asList(131074, 262145, 65537)));
        // None of the listed types is stored, so the result is null.
        assertNull(manager.getFirstMatchingConfig(Arrays.asList(131074, 1048577)));

        manager.removeConfigs(Arrays.asList(262145, 131073));
        // A new manager reads the saved list, which shows the removal was persisted and not only
        // held in memory.
        assertEquals(Arrays.asList(65537, 131075, 524289), types(new PaperConfigManager().getAllConfigs()));
    }

    @Test
    public void floatingPaperShowsBackgroundUntilReset() {
        Context context = RuntimeEnvironment.getApplication();
        PaperConfigManager manager = new PaperConfigManager();
        PaperConfig background = new PaperConfig(ConfigTypes.BACKGROUND_IMAGE);
        background.setPath(context.getFilesDir() + "/paper.png");
        background.setAlpha(100);
        manager.applyConfig(background, null);

        // Without overlay permission, refresh shows nothing. Once permission is granted, it adds
        // one overlay whose ImageView alpha is the config's 100.
        FloatPaperLauncher.refresh(context);
        assertTrue(TestApps.overlays().isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        FloatPaperLauncher.refresh(context);
        assertEquals(1, TestApps.overlays().size());
        assertEquals(100, ((ImageView) TestApps.overlays().get(0)).getImageAlpha());

        // reset removes the overlay, clears the current compose entry and empties the saved
        // configs.
        manager.reset(context);
        assertTrue(TestApps.overlays().isEmpty());
        assertNull(CacheKeys.getCache().get(CacheKeys.CurrentComposeConfig));
        assertTrue(new PaperConfigManager().getAllConfigs().isEmpty());
    }

    /**
     * Maps configs to their types so lists can be compared by value.
     */
    private static List<Integer> types(List<PaperConfig> configs) {
        List<Integer> types = new ArrayList<>();
        for (PaperConfig config : configs) {
            types.add(config.getType());
        }
        return types;
    }
}
