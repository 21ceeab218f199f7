package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/** Stand-in for the analytics service's event call that takes its own report settings. */
public class StatServiceImpl {
    public static void trackCustomKVEvent(Context context, String event, Properties properties,
            StatSpecifyReportedInfo info) {
        // The report settings are only printed, not used for sending.
        Log.i(StatService.TAG, "trackCustomKVEvent " + event + " " + properties + " (" + info + ")");
    }
}
