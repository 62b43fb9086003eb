package com.dordavex.rh.sdk;

/**
 * The Baidu channel's app id and key, as the fusion server gives them on init.
 */
public class BdConfig {
    /**
     * These are zero and empty until the init answer sets them, and initBDGameSDK reads them, so
     * they must be set first.
     */
    public static int AppId = 0;
    public static String AppKey = "";
}
