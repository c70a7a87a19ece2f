package com.dalneno.foregroundpaper.mainbundle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class FPOnlineVideoActivity extends AppCompatActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, FPOnlineVideoActivity.class));
    }
}
