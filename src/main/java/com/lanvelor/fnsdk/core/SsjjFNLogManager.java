/*
 * Writes each SDK event as one info line under "fnsdk_log", with its fields and the current
 * onlineState added at the end; nothing is stored. getInstance keeps one shared manager, so a
 * change to onlineState shows in every later line. Order ids come from a counter that the whole
 * process shares, seeded with the clock time in milliseconds when the class loads, so each new
 * order's number is one higher than the last.
 */
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Records the SDK's events in the log, with their fields, and makes order ids.
 */
public class SsjjFNLogManager {
    private static final String TAG = "fnsdk_log";
    private static SsjjFNLogManager sInstance;
    public static String fnPlatId = "";
    /**
     * incrementAndGet gives each caller a distinct number even when calls run at the same time; a
     * seed of 1000 yields 1001, then 1002.
     */
    private static final AtomicLong sOrderSeq = new AtomicLong(System.currentTimeMillis());

    /** 1 online, 2 in the background. */
    public int onlineState = 0;

    public static SsjjFNLogManager getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNLogManager();
        }
        return sInstance;
    }

    private void event(String name, String fields) {
        // All fields go into one string; the tag is fixed, so filtering the log by "fnsdk_log"
        // shows only these events.
        Log.i(TAG, name + ": " + fields + ", online=" + onlineState);
    }

    public void sendEvent(Context context, String platId, String event, String data) {
        event(event, "platId=" + platId + ", data=" + data);
    }

    public void logAppOpen(Context context) {
        // The context is used only for its package name.
        event("appOpen", "platId=" + fnPlatId + ", package=" + context.getPackageName());
    }

    public void logBeforeLogin() {
        event("beforeLogin", "platId=" + fnPlatId);
    }

    public void logLoginFinish(String uid) {
        event("loginFinish", "uid=" + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
        event("selectServer", "roleLevel=" + roleLevel + ", uid=" + uid + ", userName=" + userName + ", serverId=" + serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        event("createRole", "roleName=" + roleName + ", uid=" + uid + ", serverId=" + serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        event("roleLevel", "roleLevel=" + roleLevel + ", uid=" + uid + ", serverId=" + serverId);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        event("enterGame", "roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverId=" + serverId + ", serverName=" + serverName);
    }

    /**
     * Makes a new order id, "<number>_<platform>_<uid>", and tells the listener at once; without a
     * product the listener gets onException and the id is "".
     */
    public String getOrderId(SsjjFNProduct product, String extraInfo, SsjjFNOrderListener listener) {
        // The listener is needed on both paths, since it gets onException or onCompleted before
        // the method returns.
        if (product == null) {
            listener.onException(new SsjjFNException("productInfo is null"));
            return "";
        }
        // If the counter holds 41, fnPlatId is "p" and the uid is "u9", the id is "42_p_u9".
        String orderId = sOrderSeq.incrementAndGet() + "_" + fnPlatId + "_" + product.uid;
        event("order", "orderId=" + orderId + ", " + product + ", extra=" + extraInfo);
        Bundle values = new Bundle();
        // The id goes to the listener in a Bundle under "orderId" and is also returned to the
        // caller.
        values.putString("orderId", orderId);
        listener.onCompleted(values);
        return orderId;
    }
}
