/*
 * load reads the properties file from assets and copies its values into the login and pay
 * switches; getInstance keeps one shared config. If the file can't be opened, the error is logged
 * and every switch keeps the value it already had. isDisabled reads the two disabled flags by
 * number.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's switches, read from assets/fnsdk_config.properties; everything is open by default.
 */
public class SsjjFNConfig {
    static final String FILE = "fnsdk_config.properties";
    private static SsjjFNConfig sInstance;

    public static class Switch {
        public boolean disabled = false;
        public String msg = "";
        public String servers = "";
    }

    public final Switch login = new Switch();
    public final Switch pay = new Switch();
    /**
     * A second load adds to these settings, so keys missing from the new read keep their old
     * values.
     */
    final Properties settings = new Properties();

    public static SsjjFNConfig getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNConfig();
        }
        return sInstance;
    }

    public void load(Context context) {
        try (InputStream in = context.getAssets().open(FILE)) {
            settings.load(in);
        } catch (IOException e) {
            LogUtil.e("no " + FILE + ": " + e.getMessage());
        }
        // Boolean.parseBoolean returns true only for "true" in any letter case; a missing key
        // gives null, which parses as false.
        login.disabled = Boolean.parseBoolean(settings.getProperty("login.disabled"));
        login.msg = settings.getProperty("login.msg", "");
        pay.disabled = Boolean.parseBoolean(settings.getProperty("pay.disabled"));
        pay.msg = settings.getProperty("pay.msg", "");
        pay.servers = settings.getProperty("pay.servers", "");
    }

    /**
     * @param feature 1 login, 2 pay
     */
    public boolean isDisabled(int feature) {
        // Any number other than 1 or 2 gives false, so isDisabled(3) is false.
        return feature == 1 ? login.disabled : feature == 2 && pay.disabled;
    }
}
