/*
 * Static settings shared across the game: channel ids with SDK_SOURCE choosing the active one, a
 * debug switch, client credentials, a WeChat app id reached only through its getter and setter,
 * and the unzip space in megabytes.
 */
package com.fenromex.sy4399;

public class Config {
    public static final String TAG = "cocos2d-x debug info";
    //当前渠道的唯一标识，用户不清楚可以写成-1，防止和渠道标识不匹配
    public static int SDK_NONE = -1;
    public static int SDK_FN = 1;
    public static int SDK_4399 = 2;

    public static int SDK_SOURCE = SDK_FN;

    //发布的时候需要设置isDebug为false
    public static boolean isDebug = false;

    //4399的Client_id
    public static String CLIENT_ID = "YOUR_CLIENT_ID";
    //4399的ClientSecret
    public static String CLIENT_KEY = "YOUR_CLIENT_SECRET";
    private static String WEIXIN_APPID = "";

    //解压需要的空间,单位为M
    public static int UNZIP_SIZE = 80;

    public static String getWeiXinAppId() {
        return WEIXIN_APPID;
    }

    public static void setWeiXinAppId(String key) {
        WEIXIN_APPID = key;
    }
}
