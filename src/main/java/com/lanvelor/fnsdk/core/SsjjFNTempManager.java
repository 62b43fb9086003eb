package com.lanvelor.fnsdk.core;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps whether the signed-in account is a temporary (guest) one, which must be bound before it
 * pays. The oauth data marks it with "temp": 1.
 */
public class SsjjFNTempManager {
    private static SsjjFNTempManager sInstance;
    private boolean mTemp = false;

    public static SsjjFNTempManager getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNTempManager();
        }
        return sInstance;
    }

    /**
     * Only "temp" equal to 1 marks a guest. A missing key, another number or unparsable data all
     * count as a normal account.
     */
    public void onSetOauthData(Activity activity, String data) {
        try {
            mTemp = new JSONObject(data).optInt("temp") == 1;
        } catch (JSONException e) {
            mTemp = false;
        }
    }

    /**
     * This is false only while the current account is a guest.
     */
    public boolean checkCanPay() {
        return !mTemp;
    }

    public void showBindDialogFromPay(Activity activity) {
        SsjjFNUtility.getDialogBuilder(activity)
                .setTitle("\u5145\u503c\u63d0\u793a")
                .setMessage("临时账号请先绑定账号再充值")
                .setPositiveButton("\u786e\u5b9a", null)
                .create().show();
    }

    /**
     * Logout and release both reset the flag, so the next account starts as a non-guest.
     */
    public void logout() {
        mTemp = false;
    }

    public void release() {
        mTemp = false;
    }
}
