package com.dalneno.foregroundpaper.mainbundle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalneno.android.keepalive.KeepAlive2;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.config.PermissionHelper;
import com.dalneno.foregroundpaper.mainbundle.controller.WallpaperController;
import com.dalneno.foregroundpaper.mainbundle.fragment.main.WallpaperFragment;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.FloatPaperLauncher;
import com.dalneno.foregroundpaper.util.RomUtils;

/**
 * 主界面：壁纸设置在上，特效设置在下
 */
public class FPMainActivity extends AppCompatActivity {
    private WallpaperFragment wallpaperFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_main);
        wallpaperFragment = (WallpaperFragment) getSupportFragmentManager().findFragmentById(R.id.fp_fragment_wallpaper);
        PermissionHelper.checkOverlayPermission(this);
        PermissionHelper.autoRequestOverlayPermission(this);
        if (RomUtils.isHuawei()) {
            KeepAlive2.connectHuaweiPush(this);
        }
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (FloatPaperLauncher.ACTION_STOP.equals(intent.getAction())) {
            wallpaperFragment.handleStopIntent(this, intent);
        } else {
            wallpaperFragment.handleStartIntent(this, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WallpaperController.REQUEST_CODE_ALBUM && resultCode == RESULT_OK) {
            wallpaperFragment.handleStartIntent(this, data);
        }
    }
}
