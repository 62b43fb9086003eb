/*
 * Shared Robolectric fixture for the fusion-layer tests, where each subclass picks a mode. Before
 * every test it resets the static state in WatchDog, WebApi, Sjyxrh, Sjyx and DordavexSdk, so no
 * test sees another's leftovers. Helpers drive init, login and pay through Sjyx and then drain the
 * main looper. That way asynchronous callbacks have landed in got before a test asserts.
 */
package com.dordavex.rh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dordavex.rh.config.WatchDog;
import com.dordavex.rh.config.WebApi;
import com.dordavex.rh.sdk.DordavexSdk;
import com.dordavex.rh.sdk.Sjyxrh;
import com.dordavex7.common.ApiListenerInfo;
import com.dordavex7.common.InitListener;
import com.dordavex7.common.LoginMessageInfo;
import com.dordavex7.common.Sjyx;
import com.dordavex7.pay.SjyxPaymentInfo;
import com.dordavex7.user.LoginInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class FusionBase {
    protected Activity act;
    /**
     * Holds every callback result, strings and objects alike, in the order it arrived, and tests
     * compare it as a list.
     */
    protected final List<Object> got = new ArrayList<>();
    protected final ApiListenerInfo cb = new ApiListenerInfo() {
        @Override public void onSuccess(Object o) { got.add(o); }
    };

    protected abstract String mode();

    @Before
    public void reset() {
        WatchDog.ifInitEd = false;
        WatchDog.ifOpenSelf = "";
        WatchDog.loginType = true;
        WatchDog.payType = true;
        WebApi.RH_UID = "";
        // Clears both update dialog slots, because the update tests expect exactly one of them to
        // be set and the other null.
        Sjyxrh.data = Sjyxrh.coerce = null;
        Sjyxrh.orderid49 = "";
        Sjyx.setUserListener(null);
        DordavexSdk.getInstance().setMode(mode());
        DordavexSdk.getInstance().setUpdate(null, "", "");
        // Mode-1 init fails with FAIL_DOWN while this flag is true, so it is reset here.
        DordavexSdk.getInstance().setDown(false);
        ShadowLog.clear();
        // Built after the resets, so the activity starts against clean state.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    protected static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) out.add(i.msg);
        return out;
    }

    protected void init(String agent) {
        Sjyx.initInterface(act, 7, "k", agent, true, new InitListener() {
            @Override public void fail(String m) { got.add("fail " + m); }
            @Override public void Success(String m) { got.add(m); }
        });
        idle();
    }

    protected LoginMessageInfo login() {
        LoginInfo info = new LoginInfo();
        info.setServer_id("s1");
        Sjyx.login(act, info, cb);
        idle();
        // Takes the last entry only if it is a LoginMessageInfo. When login reports nothing, as
        // before init, the result is null.
        Object o = got.isEmpty() ? null : got.get(got.size() - 1);
        return o instanceof LoginMessageInfo ? (LoginMessageInfo) o : null;
    }

    protected void pay() {
        SjyxPaymentInfo p = new SjyxPaymentInfo();
        p.setServerId("s1");
        p.setAmount("6");
        Sjyx.payment(act, p, cb);
        idle();
    }
}
