/*
 * Holds the server base URL that the order sync request reads.
 */
package com.baidu.mgame.onesdk.net;

public class Constants {
    /**
     * 服务器地址,由OneApplication根据Config.hostUrl同步
     */
    public static String SERVER_HOST = "";

    public static void refreshHost(String host) {
        SERVER_HOST = host;
    }
}
