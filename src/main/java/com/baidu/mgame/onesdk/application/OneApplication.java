/*
 * Application subclass that passes Config's MTA key, custom version and install channel to
 * BaseApplication before super.onCreate(), then refreshes the host from Config.hostUrl and
 * registers SDKCore's environment.
 */
package com.baidu.mgame.onesdk.application;

import cn.uc.paysdk.SDKCore;

import com.baidu.mgame.onesdk.Config;
import com.baidu.mgame.onesdk.net.Constants;

public class OneApplication extends BaseApplication {

    @Override
    public void onCreate() {
    	setMTAKey(Config.mtaAppKey);
    	setCustomVersion(Config.customVersion);
    	setInstallChannel(Config.channelName);
        super.onCreate();
        // 同步服务器地址
         Constants.refreshHost(Config.hostUrl);
        //UC ENV
        SDKCore.registerEnvironment(this);

    }
}
