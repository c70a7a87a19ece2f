/*
 * Opens the main screen and walks the seven effect cells. Each cell must show its own drawable,
 * log a StatsLogger event and start its matching config screen. screens and labels are parallel
 * arrays indexed by adapter position.
 */
package com.dalneno.foregroundpaper.mainbundle;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalneno.foregroundpaper.mainbundle.activity.FPMainActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPBounceParticleConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPColorGlassesConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPDriftParticleConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPGifConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPLoveConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPRoundCornerConfigActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.config.FPTextConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectFragmentTest {

    @Test
    public void eachEffectCellLogsAndOpensItsConfigScreen() {
        TestApps.freshCache();
        FPMainActivity activity = Robolectric.setupActivity(FPMainActivity.class);
        // Drains posted work so the RecyclerView has laid out its cells before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView effects = (RecyclerView) activity.findViewById(R.id.fp_fragment_effect);
        Class<?>[] screens = {FPGifConfigActivity.class, FPDriftParticleConfigActivity.class,
                FPBounceParticleConfigActivity.class, FPLoveConfigActivity.class,
                FPColorGlassesConfigActivity.class, FPRoundCornerConfigActivity.class, FPTextConfigActivity.class};
        String[] labels = {"透明动图", "飘荡粒子", "弹跳粒子", "发射爱心", "护目镜", "屏幕小圆角", "文字显示"};
        // All cells are laid out at once, so the child count equals the number of effects.
        assertEquals(screens.length, effects.getChildCount());
        Set<Integer> images = new HashSet<>();
        for (int i = 0; i < screens.length; i++) {
            View cell = effects.findViewHolderForAdapterPosition(i).itemView;
            // Collects the resource id each cell's drawable was created from. The size check at
            // the end requires seven different ids.
            images.add(shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId());
            // Clearing the log first makes get(0) the entry written by this click.
            ShadowLog.clear();
            cell.performClick();
            // getNextStartedActivity consumes the started intents one by one, so each click is
            // matched to its own screen.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The message must end with event id 109000 and the cell's label, in the format
            // StatsLogger writes.
            assertTrue(ShadowLog.getLogsForTag("StatsLogger").get(0).msg.endsWith("109000 " + labels[i]));
        }
        assertEquals(screens.length, images.size());
    }
}
