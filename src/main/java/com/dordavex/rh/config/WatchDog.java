package com.dordavex.rh.config;

/**
 * State and switches of the fusion layer.
 */
public class WatchDog {
    /** Set once the fusion server's init answer has been handled. */
    public static boolean ifInitEd = false;
    /** "1": the channel's own SDK; "6": the Baidu channel. */
    public static String ifOpenSelf = "";
    /**
     * When loginType is false, login is closed and loginFalse holds the message. payType and
     * payFalse do the same for payment.
     */
    public static boolean loginType = true;
    public static String loginFalse = "登录暂时关闭";
    public static boolean payType = true;
    public static String payFalse = "充值暂时关闭";
}
