/*
 * Logs only; the real service reports mission events.
 */
package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the game analytics service's mission events. */
public class TDGAMission {
    public static void onBegin(String mission) {
        Log.i(TalkingDataGA.TAG, "onBegin " + mission);
    }

    public static void onCompleted(String mission) {
        Log.i(TalkingDataGA.TAG, "onCompleted " + mission);
    }

    public static void onFailed(String mission, String cause) {
        Log.i(TalkingDataGA.TAG, "onFailed " + mission + " cause=" + cause);
    }
}
