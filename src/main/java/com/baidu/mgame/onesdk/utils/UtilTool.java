/*
 * Small helpers for money formatting and the device id.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;
import android.provider.Settings;

import java.math.BigDecimal;

public class UtilTool {
    /**
     * 分转元,如 "600" 为 "6.00"
     */
    public static String fromFenToYuan(String fen) {
        // Uses scale 2 with no rounding mode: "5" gives "0.05", but "6.5" becomes 0.065 and
        // setScale throws ArithmeticException. Non-numeric text throws NumberFormatException.
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * 设备id,取不到时为 "unknown",不会为null
     */
    public static String getMid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "unknown" : id;
    }
}
