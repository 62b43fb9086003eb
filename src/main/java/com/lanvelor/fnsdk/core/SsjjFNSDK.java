/*
 * Singleton facade for the game. Its constructor loads the platform adapter class by its fixed
 * name through reflection and installs it into an SsjjFNAdapterImpl, then copies the platform id
 * for logging. init loads SsjjFNConfig from the activity and only then starts the adapter. Every
 * other method passes its arguments unchanged to that same SsjjFNAdapterImpl, and the lifecycle
 * methods are meant to be called from the host activity's matching callbacks.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

/**
 * The SDK's entry point: every call goes through the rules of SsjjFNAdapterImpl to the platform
 * adapter.
 */
public class SsjjFNSDK {
    /**
     * Must name a class on the classpath that implements SsjjFNAdapter and has a no-argument
     * constructor, or the constructor below throws.
     */
    private static final String PLATFORM_ADAPTER = "com.lanvelor.fnsdk.platform.FNAdapter49you";
    private static SsjjFNSDK sInstance;
    private final SsjjFNAdapterImpl mAdapter = new SsjjFNAdapterImpl();

    private SsjjFNSDK() {
        try {
            // setAccessible lets a constructor that is not public still be called.
            java.lang.reflect.Constructor<?> c = Class.forName(PLATFORM_ADAPTER).getDeclaredConstructor();
            c.setAccessible(true);
            mAdapter.setSsjjFNAdapter((SsjjFNAdapter) c.newInstance());
        } catch (Exception e) {
            // Any reflection failure ends up here, including a ClassCastException from the cast.
            // getInstance then throws and sInstance stays null, so the next call tries again.
            throw new IllegalStateException("no platform adapter " + PLATFORM_ADAPTER, e);
        }
        // Read only after the adapter is built, so a platform id that the adapter's constructor
        // sets in FNConfig is the one copied.
        SsjjFNLogManager.fnPlatId = FNConfig.fn_platformId;
    }

    public static SsjjFNSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSDK();
        }
        return sInstance;
    }

    public void init(Activity activity, SsjjFNInitListener initListener) {
        // Config is loaded before the adapter starts, so settings are in place for everything the
        // adapter does from init on.
        SsjjFNConfig.getInstance().load(activity);
        mAdapter.init(activity, initListener);
    }

    /**
     * funcName is one of the SsjjFNTag names, and the answer comes from the adapter.
     */
    public boolean isSurportFunc(String funcName) {
        return mAdapter.isSurportFunc(funcName);
    }

    public void setUserListener(SsjjFNUserListener listener) {
        mAdapter.setUserListener(listener);
    }

    public void login(Activity activity) {
        mAdapter.login(activity);
    }

    public void logout(Activity activity) {
        mAdapter.logout(activity);
    }

    public void switchUser(Activity activity) {
        mAdapter.switchUser(activity);
    }

    /**
     * The product and listener go to the adapter as given, and whether the payment may proceed is
     * decided there.
     */
    public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener payListener) {
        mAdapter.pay(activity, productInfo, payListener);
    }

    public void showUserCenter(Activity activity) {
        mAdapter.showUserCenter(activity);
    }

    public void showBBS(Activity activity) {
        mAdapter.showBBS(activity);
    }

    public void showGameCenter(Activity activity) {
        mAdapter.showGameCenter(activity);
    }

    public void showFloatBar(Activity activity) {
        mAdapter.showFloatBar(activity);
    }

    public void hideFloatBar(Activity activity) {
        mAdapter.hideFloatBar(activity);
    }

    public void exit(SsjjFNExitListener listener) {
        mAdapter.exit(listener);
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        mAdapter.showPlatformExitDialog(listener);
    }

    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
        mAdapter.checkAndUpdateVersion(activity, listener);
    }

    public void logLoginFinish(String uid) {
        mAdapter.logLoginFinish(uid);
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
        mAdapter.logSelectServer(roleLevel, userName, serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        mAdapter.logCreateRole(roleId, roleName, serverId, serverName);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        mAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        mAdapter.logRoleLevel(roleLevel, serverId);
    }

    /**
     * Passes the activity's new intents and activity results through unchanged.
     */
    public void onNewIntent(Intent intent) {
        mAdapter.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAdapter.onActivityResult(requestCode, resultCode, data);
    }

    public void onStart() {
        mAdapter.onStart();
    }

    public void onResume() {
        mAdapter.onResume();
    }

    public void onStop() {
        mAdapter.onStop();
    }

    public void onRestart() {
        mAdapter.onRestart();
    }

    public void onPause() {
        mAdapter.onPause();
    }

    public void onDestroy() {
        mAdapter.onDestroy();
    }
}
