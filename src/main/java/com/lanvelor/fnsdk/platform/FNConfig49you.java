/*
 * Static settings for the 49you channel: FN ids copied into FNConfig, Sjyx credentials, the
 * float-bar and orientation choices, and the game name used in level reports.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig49you {
	
	// FNSDK 应用ID
	public static String fn_gameId = "YOUR_FN_GAME_ID";
	
	// FNSDK 应用平台
	public static String fn_platformId = "102";
	
	// 渠道标签
	public static String fn_platformTag = "49you";
	
	public static int appId = 0;
	public static String appKey = "YOUR_APP_KEY";
	public static String agent = "";
	
	// 是否显示悬浮窗
	public static boolean isShowFloatBar = true;

	// 设置横平竖屏
	public static boolean isLandScape = true;

	public static String gameName = "如来神掌";
}
