/*
 * Mode-1 tests of the fusion layer running its own SDK. Init with an empty agent logs
 * agent=dordavex, sets BdConfig to 296 and bd296 and shows no dialog. A given agent is used as is,
 * and the down flag makes init fail. Update kind "0" goes in Sjyxrh.data and closes on either
 * button, while kind "1" goes in Sjyxrh.coerce and stays open after the update button. Login needs
 * init, pay needs a fusion uid, and exit finishes at once without touching BDGameSDK.
 */
package com.dordavex.rh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.dordavex.rh.bean.LoginMessage;
import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.config.WebApi;
import com.dordavex.rh.sdk.BdConfig;
import com.dordavex.rh.sdk.DordavexSdk;
import com.dordavex.rh.sdk.Sjyxrh;
import com.dordavex7.common.LoginMessageInfo;
import com.dordavex7.common.Sjyx;
import com.dordavex7.update.UpdataDialog;
import com.zaldevio.rlsz.am.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

public class FusionMode1Test extends FusionBase {
    @Override protected String mode() { return "1"; }

    @Test
    public void initTakesAgentFromAssetsAndInitsOwnSdk() {
        init("");
        assertEquals(List.of("success"), got);
        assertTrue(WatchDog.ifInitEd);
        assertEquals("1", WatchDog.ifOpenSelf);
        assertEquals(296, BdConfig.AppId);
        assertEquals("bd296", BdConfig.AppKey);
        // Each init writes one log line giving the app id, agent and mode.
        assertEquals(List.of("init appId=296 agent=dordavex mode=1"), logs("DordavexSdk"));
        assertTrue(logs("Sjyx").get(0).startsWith("sjInitInterface"));
        assertNull(ShadowDialog.getLatestDialog());
        // A second init writes a second line, at index 1, with the given agent a7.
        init("a7");
        assertTrue(logs("DordavexSdk").get(1).contains("agent=a7 "));
        DordavexSdk.getInstance().setDown(true);
        init("");
        // With the down flag set, the listener's fail path records "fail " plus FAIL_DOWN.
        assertEquals("fail " + DordavexSdk.FAIL_DOWN, got.get(got.size() - 1));
    }

    private Intent click(UpdataDialog d, int id) {
        d.findViewById(id).performClick();
        // Returns the activity the button started, or null when it started none.
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void optionalUpdateClosesOnEitherButton() {
        DordavexSdk.getInstance().setUpdate("0", "v2", "http://dl/v2");
        init("");
        UpdataDialog d = Sjyxrh.data;
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(d.isShowing());
        assertNull(Sjyxrh.coerce);
        assertEquals(List.of("success"), got);
        // The update button opens the download URL with ACTION_VIEW and closes the optional
        // dialog.
        Intent i = click(d, R.id.button_updata);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://dl/v2", i.getDataString());
        assertFalse(d.isShowing());
        init("");
        // A fresh init stores a new dialog. Its later button starts nothing but still closes it.
        assertNull(click(Sjyxrh.data, R.id.next_button_updata));
        assertFalse(Sjyxrh.data.isShowing());
    }

    @Test
    public void forcedUpdateStaysOpenAfterUpdate() {
        DordavexSdk.getInstance().setUpdate("1", "v3", "http://dl/v3");
        init("");
        UpdataDialog d = Sjyxrh.coerce;
        assertSame(d, ShadowDialog.getLatestDialog());
        assertNull(Sjyxrh.data);
        assertEquals("http://dl/v3", click(d, R.id.button_updata).getDataString());
        // A forced update stays on screen after the download starts, and only the other button
        // closes it.
        assertTrue(d.isShowing());
        assertNull(click(d, R.id.next_button_updata));
        assertFalse(d.isShowing());
    }

    @Test
    public void loginBeforeInitDoesNothing() {
        assertNull(login());
        assertTrue(logs("Sjyx").isEmpty());
        assertTrue(logs("DordavexSdk").isEmpty());
    }

    @Test
    public void loginConfirmedOrRefusedByFusionServer() {
        init("");
        LoginMessageInfo l = login();
        assertEquals("success", l.getResult());
        assertEquals("rh296_10001", l.getUid());
        assertEquals("rh296_10001", WebApi.RH_UID);
        // got now holds the init "success" and the login info.
        assertEquals(2, got.size());
        // Resending an empty LoginMessage through the login handler brings a second login info
        // whose result is "fail".
        Sjyxrh.sendData(Sjyxrh.login, new LoginMessage(), Sjyxrh.handlerl);
        idle();
        assertEquals(3, got.size());
        assertEquals("fail", ((LoginMessageInfo) got.get(2)).getResult());
    }

    @Test
    public void payBillsFusionOrderThroughOwnSdk() {
        init("");
        login();
        got.clear();
        pay();
        assertEquals(List.of("close"), got);
        assertTrue(Sjyxrh.orderid49.startsWith("rh296_"));
        assertTrue(logs("Sjyx").contains("sjPayment billNo=" + Sjyxrh.orderid49
                + " amount=6 uid=rh296_10001: unpaid"));
        got.clear();
        // Without a fusion uid, the payment ends with "fail" instead of "close".
        WebApi.RH_UID = "";
        pay();
        assertEquals(List.of("fail"), got);
    }

    @Test
    public void exitEndsAtOnceAndLifecycleSkipsBaidu() {
        init("");
        Sjyx.onResume(act);
        Sjyx.onPause(act);
        Sjyx.onstop(act);
        Sjyx.onDestroy(act);
        assertTrue(logs("BDGameSDK").isEmpty());
        Sjyx.exit(act);
        assertTrue(act.isFinishing());
        // Exit in mode 1 skips any dialog: the activity finishes and the process is killed at
        // once.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
