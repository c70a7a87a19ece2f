package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalneno.foregroundpaper.mainbundle.config.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

/**
 * 悬浮壁纸：在所有界面之上显示背景图片，不接收触摸
 */
public class FloatPaperLauncher {
    public static final String ACTION_STOP = "com.dalneno.foregroundpaper.action.STOP";

    private static ImageView paperView;

    /**
     * Removes the paper shown, then shows the saved background anew while it has an image and
     * overlays are allowed.
     */
    public static void refresh(Context context) {
        Context appContext = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        if (paperView != null) {
            windowManager.removeView(paperView);
            paperView = null;
        }
        PaperConfig config = new PaperConfigManager().getBackgroundConfig();
        if (config == null || config.getPath() == null
                || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(appContext))) {
            return;
        }
        paperView = new ImageView(appContext);
        paperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        paperView.setImageBitmap(BitmapFactory.decodeFile(config.getPath()));
        paperView.setImageAlpha(config.getAlpha());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(paperView, params);
    }
}
