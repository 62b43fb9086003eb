package com.fenromex.sy4399;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Java side of the native game: keeps the running game activity for the static bridges.
 */
public class JCNativeJava {
    /**
     * Static and never cleared here, so it holds the last activity that registered.
     */
    private static Cocos2dxActivity sGameActivity = null;

    /**
     * Must be set before any bridge uses the activity, because callLua and getNetWorkType read it
     * without a null check.
     */
    public static void setGameActivity(Cocos2dxActivity activity) {
        sGameActivity = activity;
    }

    public static Cocos2dxActivity getGameActivity() {
        return sGameActivity;
    }

    /**
     * The native game is set up once its activity has started in this process; it stays set up
     * for the life of the process.
     */
    public static boolean isGameInit() {
        return sGameActivity != null;
    }

    public static void log(String msg) {
        Log.i(Config.TAG, msg);
    }
}
