package com.dalneno.foregroundpaper.mainbundle.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.foregroundpaper.mainbundle.config.AppContextHolder;

public class AppSettings {
    private static SharedPreferences getPreferences() {
        return AppContextHolder.getContext().getSharedPreferences("fp_settings", Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunchHandled() {
        return getPreferences().getBoolean("first_launch_handled", false);
    }

    public static void setFirstLaunchHandled(boolean handled) {
        getPreferences().edit().putBoolean("first_launch_handled", handled).apply();
    }
}
