/*
 * Holds the string keys and key prefixes used with the app's key-value store, and opens and
 * returns that store through DbManager under one fixed database name. initCache opens the database
 * under that name and getCache looks it up by the same name, so the two strings have to stay equal
 * for callers to reach the opened database.
 */
package com.dalneno.foregroundpaper.mainbundle.cache;

import com.dalneno.foregroundpaper.mainbundle.config.AppContextHolder;

public class CacheKeys {

    public static final String WallpaperIdsKey = "WallpaperIds";
    public static final String VideoIdsKey = "VideoIds";
    public static final String ConfigIdsKey = "ConfigIds";
    public static final String WallpaperDetailPrefix = "Wallpaper_";
    public static final String VideoDetailPrefix = "Video_";
    public static final String ConfigDetailPrefix = "Config_";
    public static final String PkgNameBlackList = "PkgNameBlackList";
    public static final String DefaultImagesKey = "DefaultImages";
    public static final String AutoAlertWindowPermissionCount = "AutoAlertWindowPermissionCount";
    public static final String CurrentComposeConfig = "CurrentComposeConfig";
    public static final String AutoGrowConfigId = "AutoGrowConfigId";
    public static final String BackgroundConfig = "BackgroundConfig";
    public static final String QQGroupConfig = "QQGroupConfig";

    /**
     * Reads its context from AppContextHolder, so that holder needs a context set before this
     * runs.
     */
    public static void initCache() {
        DbManager.getInstance().open(AppContextHolder.getContext(), "com.dalneno.foregraound.paper");
    }

    public static SafeSnappyDb getCache() {
        return DbManager.getInstance().getDb("com.dalneno.foregraound.paper");
    }
}
