package com.dalneno.foregroundpaper.mainbundle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * 网页界面：标题和网址都是字符串资源
 */
public class FPWebViewActivity extends AppCompatActivity {
    private static final String EXTRA_TITLE_RES = "titleRes";
    private static final String EXTRA_URL_RES = "urlRes";

    public static void start(Context context, int titleRes, int urlRes) {
        Intent intent = new Intent(context, FPWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE_RES, titleRes);
        intent.putExtra(EXTRA_URL_RES, urlRes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra(EXTRA_TITLE_RES, 0));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(getIntent().getIntExtra(EXTRA_URL_RES, 0)));
    }
}
