/*
 * Mode-6 tests, where the fusion layer goes through BDGameSDK. Init creates its analytics and
 * ad-page parts instead of running Sjyx's own SDK. Login returns the local uid rh296_bd_local, and
 * pay ends in "fail" with an unpaid order. When WatchDog's loginType or payType is false, the call
 * only shows a toast. Exit asks first, lifecycle calls reach BDGameSDK in a fixed order, and an
 * account change or session loss reaches the user listener's onLogout.
 */
package com.dordavex.rh;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.baidu.gamesdk.BDGameSDK;
import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.config.WebApi;
import com.dordavex.rh.sdk.Sjyxrh;
import com.dordavex7.common.LoginMessageInfo;
import com.dordavex7.common.Sjyx;
import com.dordavex7.common.UserApiListenerInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class FusionMode6Test extends FusionBase {
    @Override protected String mode() { return "6"; }

    @Test
    public void initSetsUpBaiduAnalyticsAndAdPage() {
        init("");
        assertEquals(List.of("success"), got);
        assertEquals("6", WatchDog.ifOpenSelf);
        assertEquals(List.of("ActivityAnalytics created", "ActivityAdPage created"), logs("BDGameSDK"));
        // Nothing is logged under tag Sjyx, so the own-SDK init path did not run.
        assertTrue(logs("Sjyx").isEmpty());
    }

    @Test
    public void loginThroughBaiduThenFusionUnlessClosed() {
        init("");
        got.clear();
        LoginMessageInfo l = login();
        assertEquals("success", l.getResult());
        assertEquals("rh296_bd_local", l.getUid());
        assertEquals("rh296_bd_local", WebApi.RH_UID);
        assertEquals(1, got.size());
        WatchDog.loginType = false;
        login();
        assertEquals(1, got.size());
        // With login closed, no callback is added and only WatchDog.loginFalse shows as a toast.
        assertEquals(WatchDog.loginFalse, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payGoesToBaiduUnlessClosed() {
        init("");
        login();
        got.clear();
        pay();
        assertEquals(List.of("fail"), got);
        assertTrue(Sjyxrh.orderid49.startsWith("rh296_"));
        assertTrue(logs("BDGameSDK").contains("pay orderId=" + Sjyxrh.orderid49 + " amount=6: unpaid"));
        // In this mode the payment does not go through the own SDK.
        assertTrue(logs("Sjyx").isEmpty());
        WatchDog.payType = false;
        pay();
        assertEquals(1, got.size());
        assertEquals(WatchDog.payFalse, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksFirst() {
        init("");
        Sjyx.exit(act);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(act.isFinishing());
        // The negative button only dismisses: the activity keeps running and the process is not
        // killed.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(act.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesAdPageAnalyticsAndFloatView() {
        init("");
        ShadowLog.clear();
        Sjyx.onResume(act);
        Sjyx.onPause(act);
        Sjyx.onstop(act);
        Sjyx.onDestroy(act);
        // Resume shows the float view between the ad page and analytics, and pause closes it in
        // the same place. Stop and destroy reach only the ad page.
        assertEquals(List.of("ActivityAdPage onResume", "showFloatView", "ActivityAnalytics onResume",
                "ActivityAdPage onPause", "closeFloatView", "ActivityAnalytics onPause",
                "ActivityAdPage onStop", "ActivityAdPage onDestroy"), logs("BDGameSDK"));
    }

    @Test
    public void accountChangeAndSessionEndLogOut() {
        // applicationInit alone, without initInterface, is enough for BDGameSDK account events to
        // reach the listener.
        Sjyx.applicationInit(act);
        Sjyx.setUserListener(new UserApiListenerInfo() {
            @Override public void onLogout(Object o) { got.add(o); }
        });
        BDGameSDK.changeAccount();
        BDGameSDK.invalidateSession();
        assertEquals(List.of("change account", "session invalid"), got);
    }
}
