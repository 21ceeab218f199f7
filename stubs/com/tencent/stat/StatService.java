package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Properties;

/** Stand-in for the analytics service: records each event under the log tag "StatService" instead of sending it. */
public class StatService {
    static final String TAG = "StatService";

    public static void trackPayEvent(Context context, String payChannel, String orderNo, double amount,
            StatConfig.CurrencyType currency) {
        Log.i(TAG, "trackPayEvent " + payChannel + " " + orderNo + " " + amount + " " + currency);
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "trackCustomKVEvent " + event + " " + properties);
    }

    /**
     * No callbacks are registered with the application in this stub, so no page or session events
     * follow, as they do in the real service.
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
        Log.i(TAG, "registerActivityLifecycleCallbacks " + application.getClass().getName());
    }

    public static void commitEvents(Context context, int maxNumber) {
        Log.i(TAG, "commitEvents " + maxNumber);
    }
}
