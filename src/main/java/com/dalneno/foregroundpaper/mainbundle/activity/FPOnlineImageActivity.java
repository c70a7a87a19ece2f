package com.dalneno.foregroundpaper.mainbundle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class FPOnlineImageActivity extends AppCompatActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, FPOnlineImageActivity.class));
    }
}
