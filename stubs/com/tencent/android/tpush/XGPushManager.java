package com.tencent.android.tpush;

/**
 * Stand-in for the XG push service (not served): a push that arrives through onPushArrived
 * reaches the registered notification callback.
 */
public class XGPushManager {
    private static XGPushNotifactionCallback sCallback;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        sCallback = callback;
    }

    /** A push from the service; it is dropped while no callback is registered. */
    public static void onPushArrived(XGNotifaction notifaction) {
        if (sCallback != null) {
            sCallback.handleNotify(notifaction);
        }
    }
}
