/*
 * Provides helpers shared by the Robolectric tests: reopening the cache, waiting on the main
 * looper, listing overlay windows and reading streams. freshCache must run before a test touches
 * the cache or the floating paper, because both are held in static fields.
 */
package com.dalneno.foregroundpaper.mainbundle;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;
import com.dalneno.foregroundpaper.mainbundle.cache.DbManager;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.FloatPaperLauncher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers. Robolectric keeps static fields from one test to the next, while each test gets
 * a new files dir: freshCache opens the cache anew there, as a restarted app does.
 */
public class TestApps {

    public static void freshCache() {
        // Clearing the singleton first makes initCache open a new database in the current files
        // dir, instead of reusing the one from the previous test.
        ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
        // Forgets any floating view left by an earlier test, so FloatPaperLauncher starts as if
        // nothing were shown.
        ReflectionHelpers.setStaticField(FloatPaperLauncher.class, "paperView", null);
        CacheKeys.initCache();
    }

    /** Runs the main looper's work until the condition holds (background work posts to it). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Makes up to 500 rounds of idling plus a 10 ms sleep, so at least five seconds pass
        // before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling before each check lets results posted by background threads run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** The floating paper windows shown now. */
    public static List<View> overlays() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // Only overlay-type windows are counted, so dialog and activity windows are left out.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    public static byte[] bytes(InputStream in) throws IOException {
        try {
            // The stream is closed even when the read throws.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
