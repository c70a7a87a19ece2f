package com.dalneno.foregroundpaper.mainbundle.controller;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 复制图片时的进度框
 */
public class PanelController {
    private Activity activity;
    private ProgressDialog dialog;

    public PanelController(Activity activity) {
        this.activity = activity;
    }

    public void onProgress(int percent) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.show();
        }
        dialog.setProgress(percent);
    }

    public void onReady() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
