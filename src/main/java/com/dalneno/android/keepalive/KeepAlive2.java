/*
 * Registers broadcast receivers for Huawei push intents at runtime on Android O and later, once
 * the HMS agent has connected and answered a token request. The flow is init() on Huawei ROMs,
 * then connectHuaweiPush() from an Activity, whose connect callback calls getToken(), whose result
 * code 0 calls registerBroadcast() on the shared instance; unregisterBroadcast() undoes that. The
 * registered flag on the lazily created single instance keeps the receivers from being registered
 * or unregistered twice.
 */
package com.dalneno.android.keepalive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.dalneno.android.keepalive.push.huawei.HuaweiPushReceiver;
import com.dalneno.foregroundpaper.util.RomUtils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushEventReceiver;

/**
 * 华为常驻
 */
public class KeepAlive2 {
    private static KeepAlive2 INSTANCE;
    private HuaweiPushReceiver pushReceiver;
    private PushEventReceiver pushEventReceiver;
    private boolean registered;

    private KeepAlive2(){

    }

    /**
     * Creates the instance on the first call under the class lock; later calls return the same
     * object, so every caller shares one registered flag.
     */
    public static KeepAlive2 get() {
        if (INSTANCE == null) {
            synchronized (KeepAlive2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KeepAlive2();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 注册广播
     */
    public void registerBroadcast(Context context) {
        // Below Android O this returns without registering, and unregisterBroadcast has the same
        // guard, so both stay no-ops there and registered stays false.
        if (registered || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        pushReceiver = new HuaweiPushReceiver();
        //推送相关广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.android.push.intent.REGISTRATION");
        intentFilter.addAction("com.huawei.android.push.intent.RECEIVE");
        intentFilter.addAction("com.huawei.android.push.intent.CLICK");
        intentFilter.addAction("com.huawei.intent.action.PUSH_STATE");
        // The two receivers must be unregistered on the same context they were registered on, or
        // unregisterReceiver throws IllegalArgumentException.
        context.registerReceiver(pushReceiver, intentFilter);
        pushEventReceiver = new PushEventReceiver();
        IntentFilter pushFilter = new IntentFilter("com.huawei.intent.action.PUSH");
        context.registerReceiver(pushEventReceiver, pushFilter);

        registered = true;
    }

    /**
     * 反注册广播
     */
    public void unregisterBroadcast(Context context){
        if (!registered || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        context.unregisterReceiver(pushReceiver);
        context.unregisterReceiver(pushEventReceiver);

        registered = false;
    }

    /**
     * 华为设备上初始化HMS
     */
    public static void init(Application app) {
        if (RomUtils.isHuawei()) {
            HMSAgent.init(app);
        }
    }

    /*************************************华为推送*****************************************/

    /**
     * 连接华为推送，连接回调后获取token
     */
    public static void connectHuaweiPush(final Activity context) {
        HMSAgent.connect(context, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                Log.e("pdw", "connect to huawei push:" + rst);
                // The token request runs whatever rst is, and uses the Application context, so the
                // receivers registered later outlive this Activity.
                getToken(context.getApplication());
            }
        });
    }

    /**
     * 获取token，成功后注册广播
     */
    public static void getToken(final Context ctx) {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
                Log.e("pdw", "get token:" + rtnCode);
                if (rtnCode == 0) {
                    KeepAlive2.get().registerBroadcast(ctx);
                }
            }
        });
    }
}
