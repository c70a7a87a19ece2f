package com.dalneno.foregroundpaper.mainbundle.config;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class AppContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
