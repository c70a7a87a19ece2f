package com.dalneno.android.keepalive.push.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 华为推送广播，只记录收到的广播
 */
public class HuaweiPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("HuaweiPushReceiver", "push broadcast: " + intent.getAction());
    }
}
