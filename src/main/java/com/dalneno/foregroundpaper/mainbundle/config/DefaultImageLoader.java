package com.dalneno.foregroundpaper.mainbundle.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalneno.foregroundpaper.mainbundle.cache.CacheKeys;
import com.dalneno.foregroundpaper.mainbundle.cache.SafeSnappyDb;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;

/**
 * 默认图片：首次使用时把内置图片写入缓存
 */
public class DefaultImageLoader {

    public interface LoadCallback {
        void onPrepared();
    }

    private static final String[] IMAGE_NAMES = {"fp_default_1", "fp_default_2", "fp_default_3"};

    private DefaultImage[] images;

    public static void prepare(Context context, long delayMillis, final LoadCallback callback) {
        SafeSnappyDb cache = CacheKeys.getCache();
        if (cache.getArray(CacheKeys.DefaultImagesKey, DefaultImage.class) == null) {
            DefaultImage[] images = new DefaultImage[IMAGE_NAMES.length];
            for (int i = 0; i < images.length; i++) {
                images[i] = new DefaultImage("android.resource://" + context.getPackageName()
                        + "/drawable/" + IMAGE_NAMES[i]);
            }
            cache.put(CacheKeys.DefaultImagesKey, images);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onPrepared();
            }
        }, delayMillis);
    }

    public DefaultImage[] load() {
        images = CacheKeys.getCache().getArray(CacheKeys.DefaultImagesKey, DefaultImage.class);
        return images;
    }

    public DefaultImage getImage(int index) {
        return images[index];
    }
}
