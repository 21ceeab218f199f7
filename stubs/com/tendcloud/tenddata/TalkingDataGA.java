package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the game analytics service: records each call under the log tag "TalkingDataGA" instead of sending it. */
public class TalkingDataGA {
    static final String TAG = "TalkingDataGA";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void onEvent(String event, Map<String, Object> data) {
        Log.i(TAG, "onEvent " + event + " " + data);
    }
}
