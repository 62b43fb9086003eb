/*
 * Gives platform adapters a default for every SDK call. Void calls do nothing, getUserListener
 * returns null, isSurportFunc and invoke return false, and checkAndUpdateVersion answers
 * onNotNewVersion. A subclass overrides what its platform provides and can use isIn to test what
 * it declares. The default methods never call the listeners passed to them, except
 * checkAndUpdateVersion, so a caller waiting on init, pay or exit gets no answer from an adapter
 * that leaves those methods alone.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.lang.reflect.Method;

/**
 * Base of the platform adapters: what an adapter does not override does nothing.
 */
public abstract class SsjjFNAdapter {

    /**
     * Whether this adapter provides the function itself, that is, declares a method of that name.
     */
    protected boolean isIn(String funcName) {
        // getDeclaredMethods covers only the runtime class itself, not the classes above it, while
        // any overload or private method with the name counts. For example, a subclass that
        // declares pay gives isIn("pay") true and isIn("login") false.
        for (Method m : getClass().getDeclaredMethods()) {
            if (m.getName().equals(funcName)) {
                return true;
            }
        }
        return false;
    }

    public void init(Activity activity, SsjjFNInitListener initListener) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void login(Activity activity) {
    }

    public void switchUser(Activity activity) {
    }

    public void logout(Activity activity) {
    }

    public void setUserListener(SsjjFNUserListener userListener) {
    }

    /**
     * Null even after setUserListener, because the default setter keeps nothing.
     */
    public SsjjFNUserListener getUserListener() {
        return null;
    }

    public void setOauthData(Activity activity, String data) {
    }

    public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener payListener) {
    }

    public void showUserCenter(Activity activity) {
    }

    public void showGameCenter(Activity activity) {
    }

    public void showFloatBar(Activity activity) {
    }

    public void hideFloatBar(Activity activity) {
    }

    public void showBBS(Activity activity) {
    }

    public void exit(SsjjFNExitListener exitListener) {
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
    }

    public boolean isSurportFunc(String funcName) {
        return false;
    }

    /**
     * By default nothing is handled: params and listener are ignored and the result is false.
     */
    public boolean invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        return false;
    }

    public void logLoginFinish(String uid) {
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
    }

    public void logRoleLevel(String roleLevel, String serverId) {
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
    }

    /**
     * With no update service of its own, an adapter has no new version to offer.
     */
    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener updateListener) {
        // A null listener is allowed and is simply skipped.
        if (updateListener != null) {
            updateListener.onNotNewVersion();
        }
    }
}
