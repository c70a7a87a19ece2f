package com.dalneno.foregroundpaper.mainbundle.activity.config;

import android.support.v7.app.AppCompatActivity;

public class FPBounceParticleConfigActivity extends AppCompatActivity {
}
