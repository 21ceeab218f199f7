/*
 * Passes the analytics app key, install channel and version that a subclass sets into StatConfig
 * when the application is created.
 */
package com.baidu.mgame.onesdk.application;

import android.app.Application;

import com.tencent.stat.StatConfig;

/**
 * 子类在super.onCreate()之前设置MTA的APPKEY、自定义版本号和渠道,onCreate时交给MTA统计
 */
public class BaseApplication extends Application {
    private String mtaKey;
    private String customVersion;
    private String installChannel;

    public void setMTAKey(String mtaKey) {
        this.mtaKey = mtaKey;
    }

    public void setCustomVersion(String customVersion) {
        this.customVersion = customVersion;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A field that no setter filled is passed on as null.
        StatConfig.setAppKey(this, mtaKey);
        StatConfig.setInstallChannel(this, installChannel);
        StatConfig.setAppVersion(customVersion);
    }
}
