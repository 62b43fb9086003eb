package com.dordavex7.config;

import android.content.Context;

/**
 * Stand-in for the channel SDK's settings: the game's id and key with the channel, and resource
 * look-up by name.
 */
public class AppConfig {
    public static int appId = 0;
    public static String appKey = "";

    public static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
