package com.baidu.mgame.onesdk;

/**
 * onesdk必备参数,请务必将下面的参数根据不同渠道单独进行填充
 */
public class Config {
	// 游戏id
	public static String gameId ="000000";
	// 代表游戏方向 0代表横屏   1代表竖屏
	public static String orientation ="0";

	//游戏自定义参数,不需要填写
	public static String customParam ="";

	/**
	 * 服务器地址
	 */
	public static String hostUrl ="http://host.example/sdk/";

	/**
	 * MTA的APPKEY
	 */
	public static String  mtaAppKey ="YOUR_MTA_APP_KEY";


	/**
	 * 子渠道名称
	 */
	public static String channelName ="uc_single";



	/**
	 * 渠道自定义版本号
	 */
	public static String customVersion="15363164_1.0.28";

	/**
	 * 渠道号
	 */
	public static String sdkChannel ="uc_single";

	/**
	 * 版本号
	 */
	public static String sdkVersion="8.1.0";

}
