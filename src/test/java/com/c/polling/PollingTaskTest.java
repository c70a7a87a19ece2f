/*
 * Checks that PollingTask counts down from its duration at one tick per period and delivers every
 * tick on the main looper. It also checks that a second start is ignored, that stop ends delivery
 * and that restart begins again from the top.
 */
package com.c.polling;

import android.os.Looper;

import com.dalneno.foregroundpaper.mainbundle.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PollingTaskTest {

    @Test
    public void ticksCountDownOnMainThreadUntilStopped() throws Exception {
        final List<Long> ticks = new ArrayList<>();
        final List<Boolean> onMain = new ArrayList<>();
        // A duration of 3 with a 20 ms period gives ticks 3, 2, 1 and 0, which is four calls.
        PollingTask task = PollingTask.builder().setDuration(3).setPeriod(20).setUnit(TimeUnit.MILLISECONDS)
                .setOnTick(tick -> {
                    ticks.add(tick);
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                }).build();
        task.start();
        // A second start while running must add no ticks, or the exact list checked below would
        // hold duplicates.
        task.start();
        TestApps.idleUntil(() -> ticks.size() >= 4);
        // The test waits several more periods and drains the looper, so any tick after 0 would
        // appear in the list.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3L, 2L, 1L, 0L), ticks);
        assertFalse(onMain.contains(false));

        ticks.clear();
        task.restart();
        TestApps.idleUntil(() -> ticks.size() >= 2);
        task.stop();
        int delivered = ticks.size();
        // The same wait after stop: the list size must not grow.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(delivered, ticks.size());
        assertEquals(Arrays.asList(3L, 2L), ticks.subList(0, 2));
    }
}
