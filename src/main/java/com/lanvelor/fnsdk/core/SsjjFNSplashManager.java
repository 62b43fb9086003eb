/*
 * Shows the app's launcher icon full-screen in a Dialog and schedules its dismissal SPLASH_MS (1.5
 * s) later on the main looper. The call returns at once and does not block.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the app's picture as a splash for a moment.
 */
public class SsjjFNSplashManager {
    /**
     * How many milliseconds the splash stays shown.
     */
    static final long SPLASH_MS = 1500;

    public static void showSplash(Activity activity) {
        final Dialog splash = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setImageResource(activity.getApplicationInfo().icon);
        splash.setContentView(image);
        splash.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                splash.dismiss();
            }
        }, SPLASH_MS);
    }
}
