package com.dalneno.foregroundpaper.mainbundle;

import android.app.Application;

import com.dalneno.android.keepalive.KeepAlive2;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;
import com.dalneno.foregroundpaper.mainbundle.config.AppContextHolder;

public class FPApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        CacheKeys.initCache();
        KeepAlive2.init(this);
    }
}
