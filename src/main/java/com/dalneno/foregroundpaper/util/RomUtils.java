/*
 * Each method compares Build.MANUFACTURER with one fixed name, ignoring case. isColorOs tests the
 * manufacturer, not a ROM property.
 */
package com.dalneno.foregroundpaper.util;

import android.os.Build;

public class RomUtils {
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isColorOs() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
