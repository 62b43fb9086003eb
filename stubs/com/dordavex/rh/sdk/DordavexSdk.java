package com.dordavex.rh.sdk;

import android.content.Context;
import android.util.Log;

import com.dordavex.rh.bean.InitMessage;
import com.dordavex.rh.bean.LoginMessage;
import com.dordavex.rh.bean.PayMessage;
import com.dordavex.rh.http.ApiRequestListener;

/**
 * Stand-in for the fusion server. Init answers mode "1" unless set to "6", with no update unless
 * one is set; login answers a fusion account for the uid it is sent; pay answers a new order for
 * the fusion uid. Without a uid, login and pay fail; init fails while the server is set down.
 */
public class DordavexSdk {
    private static final String TAG = "DordavexSdk";
    public static final int FAIL_NO_UID = 1001;
    public static final int FAIL_DOWN = 1002;
    private static DordavexSdk sInstance;
    private String mMode = "1";
    private String mUpdateType = null;
    private String mUpdateInfo = "";
    private String mUpdateUrl = "";
    private long mOrderSeq = 0;
    private boolean mDown = false;

    public static DordavexSdk getInstance() {
        if (sInstance == null) {
            sInstance = new DordavexSdk();
        }
        return sInstance;
    }

    /** "1" the channel's own SDK, "6" the Baidu channel. */
    public void setMode(String mode) {
        mMode = mode;
    }

    /** Offers an update of the given type ("0" optional, else forced); a null type offers none. */
    public void setUpdate(String type, String info, String url) {
        mUpdateType = type;
        mUpdateInfo = info;
        mUpdateUrl = url;
    }

    /** While down, init fails as an unreachable server would. */
    public void setDown(boolean down) {
        mDown = down;
    }

    public void init(Context context, int appId, String agent, ApiRequestListener listener) {
        Log.i(TAG, "init appId=" + appId + " agent=" + agent + " mode=" + mMode);
        if (mDown) {
            listener.onFail(FAIL_DOWN);
            return;
        }
        InitMessage message = new InitMessage();
        message.setAppid("" + appId);
        message.setAppkey("bd" + appId);
        message.setIfOpenSelf(mMode);
        message.setUpdate(mUpdateType != null);
        message.setType(mUpdateType);
        message.setInfo(mUpdateInfo);
        message.setUrl(mUpdateUrl);
        listener.onSuccess(message);
    }

    public void login(Context context, int appId, String uid, String serviceId, String userName, String token,
                      String money, String laString, String icon, String nick, ApiRequestListener listener) {
        Log.i(TAG, "login uid=" + uid + " server=" + serviceId);
        if (uid == null || uid.length() == 0) {
            listener.onFail(FAIL_NO_UID);
            return;
        }
        LoginMessage message = new LoginMessage();
        message.setResult(true);
        message.setMessage("success");
        message.setUid("rh" + appId + "_" + uid);
        message.setUserName(userName);
        message.setToken(token);
        message.setTimestamp("" + System.currentTimeMillis() / 1000);
        listener.onSuccess(message);
    }

    public void pay(Context context, int appId, String rhUid, String serverId, String extraInfo, String amount,
                    ApiRequestListener listener) {
        Log.i(TAG, "pay uid=" + rhUid + " server=" + serverId + " amount=" + amount + " extra=" + extraInfo);
        if (rhUid == null || rhUid.length() == 0) {
            listener.onFail(FAIL_NO_UID);
            return;
        }
        PayMessage message = new PayMessage();
        message.setOrderid("rh" + appId + "_" + System.currentTimeMillis() + "_" + (++mOrderSeq));
        message.setUid(rhUid);
        listener.onSuccess(message);
    }
}
