/*
 * Runs the public SsjjFNSDK facade over the fusion layer in mode 6. Init and login must yield
 * exactly the init marker and the uid rh296_bd_local. Paying with that uid makes an order id
 * starting with rh296_, which BDGameSDK logs as unpaid, and the pay listener then gets onFailed
 * with "fail".
 */
package com.dordavex.rh;

import static org.junit.Assert.*;

import com.dordavex.rh.sdk.Sjyxrh;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.junit.Test;

import java.util.List;

public class FusionChainTest extends FusionBase {
    @Override protected String mode() { return "6"; }

    @Test
    public void sdkLoginAndPayRunThroughBaiduInMode6() {
        SsjjFNSDK sdk = SsjjFNSDK.getInstance();
        sdk.init(act, new SsjjFNInitListener() {
            public void onSucceed() { got.add("init"); }
            public void onFailed(String m) { got.add("init " + m); }
        });
        idle();
        sdk.setUserListener(new SsjjFNUserListener() {
            public void onLoginSucceed(SsjjFNUser u) { got.add(u.uid); }
            public void onLoginFailed(String m) { got.add("login " + m); }
            public void onLoginCancel() { got.add("cancel"); }
            public void onSwitchUser(SsjjFNUser u) { got.add("switch"); }
            public void onLogout() { got.add("logout"); }
            public void onLogoutException(String m) { got.add("logout " + m); }
        });
        sdk.login(act);
        idle();
        // Login added only the uid, with no failure or cancel entries.
        assertEquals(List.of("init", "rh296_bd_local"), got);
        SsjjFNProduct p = new SsjjFNProduct();
        p.uid = "rh296_bd_local";
        p.price = "6";
        p.serverId = "s1";
        p.productId = "gold";
        sdk.pay(act, p, new SsjjFNPayListener() {
            public void onSucceed() { got.add("paid"); }
            public void onFailed(String m) { got.add("pay " + m); }
            public void onCancel() { got.add("pay cancel"); }
        });
        idle();
        // The fusion layer makes the order id, and BDGameSDK logs it with amount 6, taken from
        // price.
        assertTrue(Sjyxrh.orderid49.startsWith("rh296_"));
        assertTrue(logs("BDGameSDK").contains("pay orderId=" + Sjyxrh.orderid49 + " amount=6: unpaid"));
        // onFailed received "fail", recorded as "pay fail", and no success or cancel came.
        assertEquals(List.of("init", "rh296_bd_local", "pay fail"), got);
    }
}
