/*
 * Wraps another SsjjFNAdapter, set through setSsjjFNAdapter, and passes each SDK call on to it
 * after logging the call. Before passing them on, login and pay check SsjjFNConfig and may stop
 * the call with a UI-thread dialog that reports failure through the stored user listener or the
 * pay listener. Lifecycle callbacks also update SsjjFNLogManager's onlineState. Logout, exit,
 * setOauthData and pay also call into SsjjFNTempManager. Only init checks the wrapped adapter for
 * null; the other methods call it directly, so setSsjjFNAdapter must run before them.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

class SsjjFNAdapterImpl extends SsjjFNAdapter {

    /**
     * The adapter that receives every call; null until setSsjjFNAdapter is called.
     */
    private SsjjFNAdapter mSsjjFNAdapter = null;
    /**
     * Kept here as well as in the wrapped adapter so the login-closed dialog can call
     * onLoginFailed; set only by setUserListener.
     */
    private SsjjFNUserListener mSsjjFNUserListener = null;

    public void setSsjjFNAdapter(SsjjFNAdapter adapter) {
        this.mSsjjFNAdapter = adapter;
    }

    public SsjjFNAdapter getSsjjFNAdapter() {
        return mSsjjFNAdapter;
    }

    @Override
    public void init(Activity activity, SsjjFNInitListener initListener) {
        LogUtil.i("init, lang = " + SsjjFNLang.TAG + "  sdkVersion = 2.4.6");
        // With no wrapped adapter, init only logs and never calls initListener.
        if (mSsjjFNAdapter != null) {
            mSsjjFNAdapter.init(activity, initListener);
        }
    }

    @Override
    public void onStart() {
        LogUtil.i("onStart");
        // onStart, onResume and onRestart set onlineState to 1, and onStop sets it to 2; onPause
        // and onDestroy leave it unchanged.
        SsjjFNLogManager.getInstance().onlineState = 1;
        mSsjjFNAdapter.onStart();
    }

    @Override
    public void onResume() {
        LogUtil.i("onResume");
        SsjjFNLogManager.getInstance().onlineState = 1;
        mSsjjFNAdapter.onResume();
    }

    @Override
    public void onRestart() {
        LogUtil.i("onRestart");
        SsjjFNLogManager.getInstance().onlineState = 1;
        mSsjjFNAdapter.onRestart();
    }

    @Override
    public void onPause() {
        LogUtil.i("onPause");
        mSsjjFNAdapter.onPause();
    }

    @Override
    public void onStop() {
        LogUtil.i("onStop");
        SsjjFNLogManager.getInstance().onlineState = 2;
        mSsjjFNAdapter.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtil.i("onDestroy");
        mSsjjFNAdapter.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.i("onNewIntent, " + intent);
        mSsjjFNAdapter.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogUtil.i("onSaveInstanceState, " + outState);
        mSsjjFNAdapter.onSaveInstanceState(outState);
    }

    @Override
    public void login(final Activity activity) {
        LogUtil.i("login");

        try {
            // If login is disabled in config, an event is sent and a dialog replaces the wrapped
            // adapter's login. Any exception from this check is printed and login falls through to
            // the wrapped adapter.
            if (SsjjFNConfig.getInstance().isDisabled(1)) {
                SsjjFNLogManager.getInstance().sendEvent(activity, SsjjFNLogManager.fnPlatId, "close_login", "");

                String msg = "\u4eb2\uff0c\u7cfb\u7edf\u7ef4\u62a4\uff0c\u767b\u5f55\u6682\u65f6\u5173\u95ed\u54e6~~";
                // A configured message replaces the built-in default only when it is non-blank;
                // null or whitespace-only keeps the default.
                if (SsjjFNConfig.getInstance().login.msg != null
                        && SsjjFNConfig.getInstance().login.msg.trim().length() > 0) {
                    msg = SsjjFNConfig.getInstance().login.msg;
                }
                LogUtil.i("login close, " + msg);
                final String msgFinal = msg;
                // The dialog is built inside runOnUiThread, so it is created on the activity's UI
                // thread whatever thread called login.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog.Builder builder = SsjjFNUtility.getDialogBuilder(activity);
                        builder.setTitle("\u767b\u5f55\u63d0\u793a");
                        builder.setMessage(msgFinal);
                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // onLoginFailed fires only when the user taps the positive button
                                // and a listener was set; otherwise the caller gets no callback.
                                if (mSsjjFNUserListener != null) {
                                    mSsjjFNUserListener.onLoginFailed(msgFinal);
                                }
                            }
                        });
                        builder.create().show();
                    }
                });

                // Returning here keeps the wrapped adapter's login from running while login is
                // disabled.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSsjjFNAdapter.login(activity);

    }

    @Override
    public void switchUser(Activity activity) {
        LogUtil.i("switchUser");
        mSsjjFNAdapter.switchUser(activity);
    }

    @Override
    public void logout(Activity activity) {
        LogUtil.i("logout");

        // SsjjFNTempManager is told of the logout before the wrapped adapter is.
        SsjjFNTempManager.getInstance().logout();

        mSsjjFNAdapter.logout(activity);
    }

    /**
     * Logs out only the wrapped adapter and leaves SsjjFNTempManager untouched.
     */
    protected void logoutAdapterOnly(Activity activity) {
        LogUtil.i("logout adapter only");
        mSsjjFNAdapter.logout(activity);
    }

    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        LogUtil.i("setUserListener");
        // The listener is stored here and also passed on, so both the login-closed dialog and the
        // wrapped adapter can reach it.
        this.mSsjjFNUserListener = userListener;
        mSsjjFNAdapter.setUserListener(userListener);
    }

    /**
     * <p>
     * 获取回调接口设置的监听器
     * </p>
     * @return {SsjjFNUserListener} 监听器实例
     */
    @Override
    public SsjjFNUserListener getUserListener() {
        LogUtil.i("getUserListener");
        // Reads the listener back from the wrapped adapter, not from mSsjjFNUserListener.
        return mSsjjFNAdapter.getUserListener();
    }

    /**
     * <p>
     * 设置登录认证数据和调用登录认证。
     * </p>
     * @param data
     */
    @Override
    public void setOauthData(Activity activity, String data) {
        LogUtil.i("setOauthData");
        // SsjjFNTempManager receives the oauth data before the wrapped adapter does.
        SsjjFNTempManager.getInstance().onSetOauthData(activity, data);
        mSsjjFNAdapter.setOauthData(activity, data);
    }

    /**
     * <p>
     * 打开支付界面，并支付产品，也叫充值。
     * </p>
     * @param activity
     * @param productInfo
     * @param payListener
     */
    @Override
    public void pay(final Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener payListener) {
        LogUtil.i("pay, " + productInfo);

        try {
            // When pay is disabled, isInServers decides whether this product's server is blocked.
            // A blocked call shows the closed dialog and returns without reaching the wrapped
            // adapter. Exceptions from this check are printed and payment continues.
            if (SsjjFNConfig.getInstance().isDisabled(2)) {
                String servers = SsjjFNConfig.getInstance().pay.servers;
                if (isInServers(servers, productInfo.serverId)) {
                    showClosePayDialog(activity, payListener);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If SsjjFNTempManager does not allow payment, its bind dialog is shown on the UI thread
        // and payListener gets no callback.
        if (!SsjjFNTempManager.getInstance().checkCanPay()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SsjjFNTempManager.getInstance().showBindDialogFromPay(activity);
                }
            });
        }

        else if (productInfo == null) {
            String msg = "productInfo \u4e3a null";
            LogUtil.e(msg);
            if (payListener != null) {
                payListener.onFailed(msg);
            }
        } else if (productInfo.uid == null || productInfo.uid.trim().length() < 2) {
            final String msg = SsjjFNLang.MSG_UID_IS_INVAILID + ", \u503c\u4e3a\uff1a" + productInfo.uid;
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
            LogUtil.e(msg);
            if (payListener != null) {
                payListener.onFailed(msg);
            }
        } else {
            // A null or blank price is overwritten with "0" on the caller's own object before it
            // is passed on.
            if (productInfo.price == null || productInfo.price.trim().length() == 0) {
                productInfo.price = "0";
            }

            // SsjjFNProductIdConvertManager may map the product id to a different id.
            String newProductId = SsjjFNProductIdConvertManager.getInstance().convert(activity, productInfo.productId);
            SsjjFNProduct product = productInfo;

            // When the id changes, a copy carries the new id, so the caller's productInfo keeps
            // its original id. A null or unchanged productId passes the original object on.
            if (productInfo.productId != null && !productInfo.productId.equals(newProductId)) {
                product = new SsjjFNProduct(productInfo);
                product.productId = newProductId;
            }

            mSsjjFNAdapter.pay(activity, product, payListener);
        }
    }

    /**
     * Returns true, meaning the server is blocked, when serverId is null, servers is null or
     * blank, or servers equals "all" ignoring case. Otherwise it splits servers on '|' and
     * compares each entry without trimming, ignoring case. Example: "s1|s2" with serverId "S2"
     * gives true, while "s1| s2" with "s2" gives false because of the space.
     */
    private boolean isInServers(String servers, String serverId) {

        if (serverId == null || servers == null || servers.trim().length() <= 0
                || "all".equalsIgnoreCase(servers)) {
            return true;
        }

        // The bar is escaped because split takes a regex, in which a bare | would match the empty
        // string.
        String[] sers = servers.split("\\|");
        for (String s : sers) {
            if (serverId.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a pay_disable event, then shows a dialog with the configured pay message or the
     * built-in default. Tapping the positive button calls payListener.onFailed with that message
     * when a listener was given.
     */
    private void showClosePayDialog(final Activity activity, final SsjjFNPayListener payListener) {
        SsjjFNLogManager.getInstance().sendEvent(activity, SsjjFNLogManager.fnPlatId, "pay_disable", "");

        String msg = "\u4eb2\uff0c\u7cfb\u7edf\u7ef4\u62a4\uff0c\u5145\u503c\u6682\u65f6\u5173\u95ed\u54e6~~";
        if (SsjjFNConfig.getInstance().pay.msg != null && SsjjFNConfig.getInstance().pay.msg.trim().length() > 0) {
            msg = SsjjFNConfig.getInstance().pay.msg;
        }

        LogUtil.i("pay close, " + msg);
        final String msgFinal = msg;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder builder = SsjjFNUtility.getDialogBuilder(activity);
                builder.setTitle("\u5145\u503c\u63d0\u793a");
                builder.setMessage(msgFinal);
                builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (payListener != null) {
                            payListener.onFailed(msgFinal);
                        }
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public void showUserCenter(Activity activity) {
        LogUtil.i("showUserCenter");
        mSsjjFNAdapter.showUserCenter(activity);
    }

    @Override
    public void showGameCenter(Activity activity) {
        LogUtil.i("showGameCenter");
        mSsjjFNAdapter.showGameCenter(activity);
    }

    @Override
    public void showFloatBar(Activity activity) {
        LogUtil.i("showFloatBar");
        mSsjjFNAdapter.showFloatBar(activity);
    }

    @Override
    public void hideFloatBar(Activity activity) {
        LogUtil.i("hideFloatBar");
        mSsjjFNAdapter.hideFloatBar(activity);
    }

    @Override
    public void exit(SsjjFNExitListener exitListener) {
        LogUtil.i("exit");
        // SsjjFNTempManager is released before the wrapped adapter handles exit.
        SsjjFNTempManager.getInstance().release();
        mSsjjFNAdapter.exit(exitListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
        mSsjjFNAdapter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否支持此功能
     * @param funcName
     * @return
     */
    @Override
    public boolean isSurportFunc(String funcName) {
        return mSsjjFNAdapter.isSurportFunc(funcName);
    }

    /**
     * 调用平台方法<br/>
     * 有哪些方法，可以先通过isSurportFunc()方法来判断
     * @param funcName 方法名称
     * @param params 要传递到底层SDK的参数
     * @return
     */
    @Override
    public boolean invoke(final Activity activity, String funcName, SsjjFNParams params, final SsjjFNListener ssjjFNListener) {
        LogUtil.i("invoke, " + funcName);
        return mSsjjFNAdapter.invoke(activity, funcName, params, ssjjFNListener);
    }

    /**
     * 登录完成
     * @param uid
     */
    @Override
    public void logLoginFinish(String uid) {
        LogUtil.i("logLoginFinish(" + uid + ")");
        mSsjjFNAdapter.logLoginFinish(uid);
    }

    @Override
    public void logSelectServer(String roleLevel, String userName, String serverId) {
        LogUtil.i("logSelectServer(" + roleLevel + ", " + userName + ", " + serverId + ")");
        mSsjjFNAdapter.logSelectServer(roleLevel, userName, serverId);
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        LogUtil.i("logCreateRole(" + roleId + ", " + roleName + ", " + serverId + ", " + serverName + ")");
        mSsjjFNAdapter.logCreateRole(roleId, roleName, serverId, serverName);
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        LogUtil.i("logRoleLevel(" + roleLevel + ", " + serverId + ")");
        mSsjjFNAdapter.logRoleLevel(roleLevel, serverId);
    }

    /**
     * 一个通用的检测更新的方法
     * @param activity
     * @param updateListener
     */
    @Override
    public void checkAndUpdateVersion(final Activity activity, final SsjjFNUpdateListener updateListener) {
        LogUtil.i("checkAndUpdateVersion");

        // The wrapped adapter's update check is posted to the activity's UI thread, whatever
        // thread called this method.
        activity.runOnUiThread(new Thread() {
            @Override
            public void run() {
                mSsjjFNAdapter.checkAndUpdateVersion(activity, updateListener);
            }
        });
    }

    /**
     * 显示论坛
     * @param activity
     */
    @Override
    public void showBBS(Activity activity) {
        LogUtil.i("showBBS");
        mSsjjFNAdapter.showBBS(activity);
    }

    /**
     * 进入游戏
     */
    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        LogUtil.i("logEnterGame(" + roleId + ", " + roleName + ", " + roleLevel + ", " + serverId + ", " + serverName + ")");
        // SsjjFNLogManager records the enter-game data before the wrapped adapter receives it.
        SsjjFNLogManager.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
        mSsjjFNAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        LogUtil.i("showPlatformExitDialog");
        mSsjjFNAdapter.showPlatformExitDialog(listener);
    }

}
