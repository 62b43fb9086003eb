package com.lanvelor.fnsdk.core;

import android.content.Context;

/**
 * Maps a game product id to the channel's through the "product.<id>" entries of the settings.
 */
public class SsjjFNProductIdConvertManager {
    private static SsjjFNProductIdConvertManager sInstance;

    public static SsjjFNProductIdConvertManager getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNProductIdConvertManager();
        }
        return sInstance;
    }

    /**
     * Null stays null. An id with no "product.<id>" entry comes back unchanged, e.g. "gold" when
     * "product.gold" is absent.
     */
    public String convert(Context context, String productId) {
        if (productId == null) {
            return null;
        }
        return SsjjFNConfig.getInstance().settings.getProperty("product." + productId, productId);
    }
}
