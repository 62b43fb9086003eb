package com.dordavex7.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dordavex.rh.sdk.Sjyxrh;
import com.dordavex7.pay.SjyxPaymentInfo;
import com.dordavex7.user.LoginInfo;

/**
 * Stand-in for the channel SDK. In this fusion build its public calls go to the fusion layer
 * Sjyxrh; the sj* calls are the channel's own init, sign-in (one local account) and billing,
 * which answers unpaid.
 */
public class Sjyx {
    private static final String TAG = "Sjyx";
    public static final String LOCAL_UID = "10001";
    public static final String LOCAL_NAME = "sjyx_local";
    private static UserApiListenerInfo sUserListener;
    private static int sLoginCount = 0;

    public static void applicationInit(Context context) {
        Sjyxrh.getInstatnce(context).applicationInit(context);
    }

    public static void initInterface(Context context, int appId, String appKey, String agent,
                                     boolean isShowFloat, InitListener listener) {
        Sjyxrh.init(context, appId, isShowFloat, agent, listener);
    }

    public static void login(Activity activity, LoginInfo info, ApiListenerInfo listener) {
        Sjyxrh.login(activity, info.getAppid(), info.getAppkey(), info.getServer_id(), info.getOritation(), listener);
    }

    public static void payment(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener) {
        Sjyxrh.pay(activity, info.getAppId(), info.getAppKey(), info.getAgent(), info.getServerId(),
                info.getAmount(), info.getOritation(), info.getExtraInfo(), info.getUid(), info.getIsTest(),
                info.getGameMoney(), info.getMultiple(), listener);
    }

    public static void exit(Context context) {
        Sjyxrh.getInstatnce(context).exit(context);
    }

    public static void applicationDestroy(Context context) {
        Sjyxrh.applicationDestroy(context);
    }

    public static void onstop(Activity activity) {
        Sjyxrh.getInstatnce(activity).onstop(activity);
    }

    public static void onResume(Activity activity) {
        Sjyxrh.getInstatnce(activity).onResume(activity);
    }

    public static void onPause(Activity activity) {
        Sjyxrh.getInstatnce(activity).onPause(activity);
    }

    public static void onRestart(Activity activity) {
        Sjyxrh.getInstatnce(activity).onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        Sjyxrh.getInstatnce(activity).onDestroy(activity);
    }

    public static void onNewIntent(Intent intent) {
        Sjyxrh.onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        sUserListener = listener;
    }

    public static UserApiListenerInfo getUserListener() {
        return sUserListener;
    }

    public static void setExtData(Context context, String uid, String type, String roleId, String roleName,
                                  String level, String serverId, String serverName, String balance,
                                  String vip, String party) {
        Log.i(TAG, "setExtData " + type + " role=" + roleId + "/" + roleName + " level=" + level
                + " server=" + serverId + "/" + serverName);
    }

    public static void sjInitInterface(Context context, int appId, String appKey, String agent,
                                       boolean isShowFloat, InitListener listener) {
        Log.i(TAG, "sjInitInterface appId=" + appId);
        listener.Success("success");
    }

    /** Signs in the one local account with a new token. */
    public static void sjLogin(Activity activity, LoginInfo info, ApiListenerInfo listener) {
        LoginMessageInfo result = new LoginMessageInfo();
        result.setResult("success");
        result.setUid(LOCAL_UID);
        result.setUserName(LOCAL_NAME);
        result.setToken("sjtoken" + (++sLoginCount));
        result.setTimestamp("" + System.currentTimeMillis() / 1000);
        Log.i(TAG, "sjLogin " + LOCAL_UID + " server=" + info.getServer_id());
        listener.onSuccess(result);
    }

    /** The channel's billing: the payment is shown but never paid here. */
    public static void sjPayment(Activity activity, SjyxPaymentInfo info, ApiListenerInfo listener) {
        Log.i(TAG, "sjPayment billNo=" + info.getBillNo() + " amount=" + info.getAmount()
                + " uid=" + info.getUid() + ": unpaid");
        listener.onSuccess("unpaid");
    }
}
