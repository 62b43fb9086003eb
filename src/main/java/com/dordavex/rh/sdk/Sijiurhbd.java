package com.dordavex.rh.sdk;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.dordavex.rh.bean.LoginMessage;
import com.dordavex7.common.ApiListenerInfo;
import com.dordavex7.common.InitListener;
import com.dordavex7.common.LoginMessageInfo;
import com.dordavex7.common.Sjyx;
import com.dordavex7.common.UserApiListenerInfo;
import com.dordavex7.pay.SjyxPaymentInfo;

/**
 * The Baidu channel of the fusion layer (mode "6"): Baidu's init, sign-in and payment.
 */
public class Sijiurhbd {

    /**
     * An account change or an ended session logs the game out through the channel's user
     * listener.
     */
    private static final BDGameSDK.Callback LOGOUT = new BDGameSDK.Callback() {
        @Override
        public void onResult(int code, String desc) {
            // With no user listener set, the logout is dropped. desc becomes the logout reason.
            UserApiListenerInfo listener = Sjyx.getUserListener();
            if (listener != null) {
                listener.onLogout(desc);
            }
        }
    };

    public static void setSuspendWindowChangeAccountListener() {
        BDGameSDK.setSuspendWindowChangeAccountListener(LOGOUT);
    }

    public static void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(LOGOUT);
    }

    public static void initBDGameSDK(final InitListener initListener) {
        // Sjyxrh.contxt must be an Activity, or the cast throws.
        BDGameSDK.init((Activity) Sjyxrh.contxt, BdConfig.AppId, BdConfig.AppKey, new BDGameSDK.Callback() {
            @Override
            public void onResult(int code, String desc) {
                // Without a listener the init result is dropped.
                if (initListener == null) {
                    return;
                }
                if (code == BDGameSDK.RESULT_SUCCESS) {
                    initListener.Success(desc);
                } else {
                    initListener.fail(desc);
                }
            }
        });
    }

    /**
     * Baidu's sign-in, then the fusion login, which Sjyxrh reports to the listener; a failed
     * sign-in reaches the listener at once.
     */
    public static void login(final ApiListenerInfo loginListener) {
        BDGameSDK.login(new BDGameSDK.Callback() {
            @Override
            public void onResult(int code, String desc) {
                // A failed sign-in goes through onSuccess with result "fail", not a failure
                // callback, so the listener must check the result.
                if (code != BDGameSDK.RESULT_SUCCESS) {
                    LoginMessageInfo info = new LoginMessageInfo();
                    info.setResult("fail");
                    info.setMessage(desc);
                    loginListener.onSuccess(info);
                    return;
                }
                LoginMessage loginMessage = new LoginMessage();
                loginMessage.setResult(true);
                // Baidu's uid doubles as the user name. The fusion server gets uid and token to
                // check the login.
                loginMessage.setUid(BDGameSDK.getLoginUid());
                loginMessage.setUserName(BDGameSDK.getLoginUid());
                loginMessage.setToken(BDGameSDK.getLoginAccessToken());
                // The fusion login's answer goes to Sjyxrh.handlerl, not to loginListener.
                Sjyxrh.sendData(Sjyxrh.login, loginMessage, Sjyxrh.handlerl);
            }
        });
    }

    /**
     * Baidu's payment of the fusion order; the listener gets Baidu's answer, or "fail" when
     * Baidu reports no payment.
     */
    public static void pay(SjyxPaymentInfo pay, final ApiListenerInfo payListener) {
        // As with init, Sjyxrh.contxt must be an Activity.
        BDGameSDK.pay((Activity) Sjyxrh.contxt, pay.getBillNo(), pay.getAmount(), pay.getGameMoney(),
                new BDGameSDK.Callback() {
                    @Override
                    public void onResult(int code, String desc) {
                        // Every outcome arrives through onSuccess. "fail" marks a Baidu failure,
                        // and any other string is Baidu's description.
                        payListener.onSuccess(code == BDGameSDK.RESULT_SUCCESS ? desc : "fail");
                    }
                });
    }
}
