package com.lanvelor.fnsdk.platform;

/**
 * The ids of the platform adapter in use; the adapter copies its own values in when it is made.
 */
public class FNConfig {
    /**
     * These stay empty until the adapter's constructor fills them. SsjjFNSDK reads fn_platformId
     * only after that.
     */
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
