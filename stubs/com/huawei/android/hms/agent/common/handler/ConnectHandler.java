package com.huawei.android.hms.agent.common.handler;

/**
 * Stand-in for Huawei's push agent callback: the result of a connect, 0 when connected.
 */
public interface ConnectHandler {
    void onConnect(int rst);
}
