/*
 * Logs only; the real service reports these.
 */
package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the game analytics service's item events. */
public class TDGAItem {
    public static void onPurchase(String item, int number, double price) {
        Log.i(TalkingDataGA.TAG, "onPurchase item=" + item + " number=" + number + " price=" + price);
    }

    public static void onUse(String item, int number) {
        Log.i(TalkingDataGA.TAG, "onUse item=" + item + " number=" + number);
    }
}
