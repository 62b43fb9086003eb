package com.tencent.android.tpush;

/**
 * Stand-in for the XG push service's notification callback.
 */
public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notifaction);
}
