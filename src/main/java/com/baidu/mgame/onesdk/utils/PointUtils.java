/*
 * Sends one custom analytics event per call, tagged with the SDK's channel and sub-channel.
 */
package com.baidu.mgame.onesdk.utils;

import com.baidu.mgame.onesdk.OneSDKAbstract;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 数据收集:以统计自定义事件上报打点(PayTrigger、PayChannelFail、PaySuccess)
 */
public class PointUtils {
    public static void dataStatistics(OneSDKAbstract sdk, String point, String ext) {
        // Short form that uses code 0 and an empty message.
        dataStatistics(sdk, point, ext, 0, "");
    }

    public static void dataStatistics(OneSDKAbstract sdk, String point, String ext, int code, String msg) {
        Properties properties = new Properties();
        properties.setProperty("channel", sdk.getSdkChannel());
        properties.setProperty("subChannel", sdk.getSubSdkChannel());
        // String.valueOf keeps a null ext or msg from reaching Properties, a Hashtable that
        // rejects null values; such a value arrives as the text null.
        properties.setProperty("ext", String.valueOf(ext));
        properties.setProperty("code", String.valueOf(code));
        properties.setProperty("msg", String.valueOf(msg));
        StatService.trackCustomKVEvent(sdk.getActivity(), point, properties);
    }
}
