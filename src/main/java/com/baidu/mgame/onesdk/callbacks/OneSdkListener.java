/*
 * The single result channel from the SDK layer; AppActivity implements it.
 */
package com.baidu.mgame.onesdk.callbacks;

/**
 * 回调给游戏的结果:code为结果码,msg为说明或数据
 */
public interface OneSdkListener {
    void onCallBack(int code, String msg);
}
