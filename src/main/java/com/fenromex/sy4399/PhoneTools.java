package com.fenromex.sy4399;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PhoneTools {

    private static NetworkInfo activeNetwork(Context context) {
        // getSystemService needs a live context, so the game activity must be registered for
        // getNetWorkType.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Name of the active network type of the game, such as "WIFI" or "MOBILE"; "none" when offline.
     */
    public static String getNetWorkType() {
        NetworkInfo info = activeNetwork(JCNativeJava.getGameActivity());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // The name as the system reports it, for example "WIFI".
        return info.getTypeName();
    }
}
