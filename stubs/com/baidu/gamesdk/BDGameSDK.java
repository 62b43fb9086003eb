package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Baidu game SDK: init succeeds, sign-in answers one local account, payment
 * answers unpaid; the float view and destroy are logged.
 */
public class BDGameSDK {
    static final String TAG = "BDGameSDK";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_UNPAID = -1;
    public static final String LOCAL_UID = "bd_local";

    public interface Callback {
        void onResult(int code, String desc);
    }

    private static String sLoginUid = null;
    private static String sAccessToken = null;
    private static int sLoginCount = 0;
    private static Callback sChangeAccountListener;
    private static Callback sSessionInvalidListener;

    public static void init(Activity activity, int appId, String appKey, Callback callback) {
        Log.i(TAG, "init appId=" + appId);
        callback.onResult(RESULT_SUCCESS, "success");
    }

    public static void login(Callback callback) {
        sLoginUid = LOCAL_UID;
        sAccessToken = "bdtoken" + (++sLoginCount);
        Log.i(TAG, "login " + sLoginUid);
        callback.onResult(RESULT_SUCCESS, "success");
    }

    public static String getLoginUid() {
        return sLoginUid;
    }

    public static String getLoginAccessToken() {
        return sAccessToken;
    }

    public static void pay(Activity activity, String orderId, String amount, String productName, Callback callback) {
        Log.i(TAG, "pay orderId=" + orderId + " amount=" + amount + ": unpaid");
        callback.onResult(RESULT_UNPAID, "unpaid");
    }

    public static void setSuspendWindowChangeAccountListener(Callback listener) {
        sChangeAccountListener = listener;
    }

    public static void setSessionInvalidListener(Callback listener) {
        sSessionInvalidListener = listener;
    }

    /** The user changes account in the float window. */
    public static void changeAccount() {
        sLoginUid = null;
        if (sChangeAccountListener != null) {
            sChangeAccountListener.onResult(RESULT_SUCCESS, "change account");
        }
    }

    /** The signed-in session ends. */
    public static void invalidateSession() {
        sLoginUid = null;
        if (sSessionInvalidListener != null) {
            sSessionInvalidListener.onResult(RESULT_SUCCESS, "session invalid");
        }
    }

    public static void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        Log.i(TAG, "closeFloatView");
    }

    public static void destroy() {
        Log.i(TAG, "destroy");
    }
}
