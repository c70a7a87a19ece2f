package com.huawei.android.hms.agent.push.handler;

/**
 * Stand-in for Huawei's push agent callback: the result of a token request, 0 on success.
 */
public interface GetTokenHandler {
    void onResult(int rtnCode);
}
