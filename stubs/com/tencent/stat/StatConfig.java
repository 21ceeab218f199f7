package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics SDK's settings: keeps the app key and reports each setting under the log tag "StatService". */
public class StatConfig {
    public enum CurrencyType {
        CNY
    }

    private static String appKey;

    public static void setAppKey(Context context, String key) {
        appKey = key;
        Log.i(StatService.TAG, "setAppKey " + key);
    }

    public static String getAppKey(Context context) {
        return appKey;
    }

    /**
     * Here and in the setters below, the value is only logged and not kept, unlike the real SDK,
     * which applies it to later reports.
     */
    public static void setInstallChannel(Context context, String channel) {
        Log.i(StatService.TAG, "setInstallChannel " + channel);
    }

    public static void setAppVersion(String version) {
        Log.i(StatService.TAG, "setAppVersion " + version);
    }

    public static void setDebugEnable(boolean enable) {
        Log.i(StatService.TAG, "setDebugEnable " + enable);
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        Log.i(StatService.TAG, "setStatSendStrategy " + strategy);
    }
}
