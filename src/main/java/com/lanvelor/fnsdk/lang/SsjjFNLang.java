/*
 * String constants: a locale tag and a message about the uid.
 */
package com.lanvelor.fnsdk.lang;

public class SsjjFNLang {
    public static final String TAG = "zh_CN";
    public static final String MSG_UID_IS_INVAILID = "uid无效";
}
