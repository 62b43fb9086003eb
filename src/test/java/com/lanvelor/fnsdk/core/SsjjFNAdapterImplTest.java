/*
 * Robolectric tests of the checks SsjjFNAdapterImpl makes before handing a pay to its adapter. The
 * checks cover closed login, closed pay per server, temporary accounts, null products, bad uids
 * and mapped product ids. setUp resets the shared SsjjFNConfig and SsjjFNTempManager singletons,
 * and installs an adapter that records the product in paid instead of paying. Refusals are seen
 * through the dialogs or toasts shown, and through payListener's failed.
 */
package com.lanvelor.fnsdk.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SsjjFNAdapterImplTest {
    private Activity activity;
    private final SsjjFNAdapterImpl impl = new SsjjFNAdapterImpl();
    private SsjjFNProduct paid;
    private String failed;
    /**
     * Only onFailed is recorded, so failed stays null when a pay goes through or is stopped
     * without telling the listener.
     */
    private final SsjjFNPayListener payListener = new SsjjFNPayListener() {
        public void onSucceed() {}
        public void onFailed(String msg) { failed = msg; }
        public void onCancel() {}
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SsjjFNConfig c = SsjjFNConfig.getInstance();
        // The config is a singleton shared by all tests, so every field a test may change is set
        // back here.
        c.login.disabled = c.pay.disabled = false;
        c.login.msg = c.pay.msg = c.pay.servers = "";
        c.settings.clear();
        // The temp-account state held by SsjjFNTempManager is cleared, so a temp account set by an
        // earlier test cannot block this one's pay.
        SsjjFNTempManager.getInstance().logout();
        impl.setSsjjFNAdapter(new SsjjFNAdapter() {
            @Override
            public void pay(Activity a, SsjjFNProduct p, SsjjFNPayListener l) { paid = p; }
        });
    }

    private static SsjjFNProduct product(String uid, String serverId) {
        SsjjFNProduct p = new SsjjFNProduct();
        p.uid = uid;
        p.serverId = serverId;
        p.productId = "001";
        p.price = "6";
        return p;
    }

    /**
     * The first idle lets the posted dialog appear. The second runs the work the positive button's
     * click posts, such as the listener call.
     */
    private static String clickDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        String msg = shadowOf(d).getMessage().toString();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    @Test
    public void loginClosedShowsMessageAndFailsOnButton() {
        final String[] loginFailed = new String[1];
        SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
            public void onLoginSucceed(SsjjFNUser u) { fail("login went on"); }
            public void onLoginFailed(String msg) { loginFailed[0] = msg; }
            public void onLoginCancel() {}
            public void onSwitchUser(SsjjFNUser u) {}
            public void onLogout() {}
            public void onLogoutException(String msg) {}
        });
        SsjjFNConfig.getInstance().login.disabled = true;
        SsjjFNConfig.getInstance().login.msg = "维护中";
        SsjjFNSDK.getInstance().login(activity);
        // The listener is told nothing until the dialog's button is pressed.
        assertNull(loginFailed[0]);
        assertEquals("维护中", clickDialog());
        assertEquals("维护中", loginFailed[0]);

        // A blank message falls back to the built-in maintenance text.
        SsjjFNConfig.getInstance().login.msg = "  ";
        SsjjFNSDK.getInstance().login(activity);
        assertEquals("亲，系统维护，登录暂时关闭哦~~", clickDialog());
        assertEquals("亲，系统维护，登录暂时关闭哦~~", loginFailed[0]);
    }

    @Test
    public void payClosedShowsMessageAndFailsOnButton() {
        SsjjFNConfig.getInstance().pay.disabled = true;
        SsjjFNConfig.getInstance().pay.servers = "all";
        SsjjFNConfig.getInstance().pay.msg = "充值维护";
        SsjjFNSDK.getInstance().pay(activity, product("u1", "1"), payListener);
        assertNull(failed);
        assertEquals("充值维护", clickDialog());
        assertEquals("充值维护", failed);
        SsjjFNConfig.getInstance().pay.msg = "";
        SsjjFNSDK.getInstance().pay(activity, product("u1", "1"), payListener);
        assertEquals("亲，系统维护，充值暂时关闭哦~~", clickDialog());
    }

    @Test
    public void payClosedOnlyForListedServers() {
        SsjjFNConfig.getInstance().pay.disabled = true;
        // Each pair blocks the pay. "ALL" matches in any case, a blank list blocks every server,
        // and "s1|S2" blocks s2 and S1 regardless of case. With "s1", a null serverId is also
        // blocked.
        String[][] closed = {{"ALL", "9"}, {" ", "9"}, {"s1|S2", "s2"}, {"s1|S2", "S1"}, {"s1", null}};
        for (String[] c : closed) {
            SsjjFNConfig.getInstance().pay.servers = c[0];
            impl.pay(activity, product("u1", c[1]), payListener);
            assertNull(c[0] + "/" + c[1], paid);
            clickDialog();
        }
        SsjjFNConfig.getInstance().pay.servers = "s1|S2";
        // Server s3 is not in "s1|S2", so the pay reaches the adapter.
        impl.pay(activity, product("u1", "s3"), payListener);
        assertEquals("s3", paid.serverId);
    }

    @Test
    public void tempAccountMustBindBeforePaying() {
        impl.setOauthData(activity, "{\"temp\":1}");
        impl.pay(activity, product("u1", "1"), payListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("临时账号请先绑定账号再充值",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(paid);
        // A temp account gets only the dialog; the listener is not called.
        assertNull(failed);
        impl.setOauthData(activity, "{\"temp\":0}");
        impl.pay(activity, product("u1", "1"), payListener);
        assertNotNull(paid);
    }

    @Test
    public void nullProductAndShortUidFailThePay() {
        impl.pay(activity, null, payListener);
        assertEquals("productInfo 为 null", failed);
        // Both a null uid and " a " are refused, and the message shows the uid exactly as given.
        for (String uid : new String[] {null, " a "}) {
            failed = null;
            impl.pay(activity, product(uid, "1"), payListener);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("uid无效, 值为：" + uid, failed);
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        }
        assertNull(paid);
    }

    @Test
    public void blankPriceIsZeroAndMappedIdGoesOnACopy() {
        // A "product.<id>" setting maps the product id sent on to the channel.
        SsjjFNConfig.getInstance().settings.setProperty("product.001", "ch_001");
        SsjjFNProduct mine = product("u1", "1");
        mine.price = " ";
        impl.pay(activity, mine, payListener);
        assertEquals("ch_001", paid.productId);
        assertEquals("0", paid.price);
        assertEquals("u1", paid.uid);
        // The mapping and the blank price of " " turning into "0" go onto a copy, so the caller's
        // product keeps "001".
        assertEquals("001", mine.productId);

        SsjjFNProduct other = product("u1", "1");
        other.productId = "002";
        impl.pay(activity, other, payListener);
        // With no mapping for "002", the caller's own object is passed on unchanged.
        assertSame(other, paid);
        assertEquals("6", paid.price);
    }
}
