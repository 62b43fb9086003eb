/*
 * Only logs each call under BDGameSDK.TAG; the listener is never called.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Baidu's ad page: it logs the lifecycle it is given.
 */
public class ActivityAdPage {

    public interface Listener {
        void onClose();
    }

    public ActivityAdPage(Activity activity, Listener listener) {
        Log.i(BDGameSDK.TAG, "ActivityAdPage created");
    }

    public void onResume() {
        Log.i(BDGameSDK.TAG, "ActivityAdPage onResume");
    }

    public void onPause() {
        Log.i(BDGameSDK.TAG, "ActivityAdPage onPause");
    }

    public void onStop() {
        Log.i(BDGameSDK.TAG, "ActivityAdPage onStop");
    }

    public void onDestroy() {
        Log.i(BDGameSDK.TAG, "ActivityAdPage onDestroy");
    }
}
