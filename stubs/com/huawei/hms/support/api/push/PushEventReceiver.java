/*
 * Unlike the library, never calls onToken or onPushMsg.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Huawei's push event receiver: it only logs the push events it gets.
 */
public class PushEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PushEventReceiver", "push event: " + intent.getAction());
    }
}
