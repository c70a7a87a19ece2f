/*
 * Calls each handler before returning and never delivers a token, unlike the library.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/**
 * Stand-in for Huawei's push agent (the push service itself is not rebuilt): connect answers 0
 * only after init, getToken answers 0 only once connected; any other answer is -1.
 */
public final class HMSAgent {
    private static Application application;
    private static boolean connected;

    public static void init(Application app) {
        application = app;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        connected = application != null;
        handler.onConnect(connected ? 0 : -1);
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(connected ? 0 : -1);
        }
    }
}
