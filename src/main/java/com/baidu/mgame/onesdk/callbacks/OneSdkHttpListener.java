/*
 * Server answers: syncOrderNoNetWork calls one of these on the main thread.
 */
package com.baidu.mgame.onesdk.callbacks;

/**
 * 服务器请求结果回调
 */
public interface OneSdkHttpListener {
    void onResponse(int code, String msg);

    void onError(int code, String msg);
}
