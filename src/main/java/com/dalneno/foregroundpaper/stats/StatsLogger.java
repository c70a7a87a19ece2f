/*
 * Writes events to the log at info level under the tag StatsLogger. The context is unused, and a
 * label goes after the id.
 */
package com.dalneno.foregroundpaper.stats;

import android.content.Context;
import android.util.Log;

/**
 * 统计事件，写入日志
 */
public class StatsLogger {
    public static void logEvent(Context context, int eventId) {
        Log.i("StatsLogger", "event " + eventId);
    }

    public static void logEventWithLabel(Context context, int eventId, String label) {
        Log.i("StatsLogger", "event " + eventId + " " + label);
    }
}
