/*
 * Robolectric tests of the SDK demo screen, FNBaseActivity, against a local LoginServer. The
 * server's URL is handed to the demo through the "fnsdk.demo.loginUrl" system property before the
 * activity is built. Tests press buttons through click(), which idles the main looper, and read
 * the bottom message, toasts and tagged logs. These cover login verified or refused by the server,
 * pay amounts, the five log calls, logout, exit, update and lifecycle forwarding.
 */
package com.lanvelor.fnsdk.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNTempManager;
import com.sun.net.httpserver.HttpServer;

import gameserver.LoginServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FNBaseActivityTest {
    private HttpServer server;
    private ActivityController<FNBaseActivity> controller;
    private FNBaseActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets LoginServer take any free port; url() then reads it back from the server
        // address.
        server = LoginServer.start(0);
        // The property is set before the activity is built, and url() can point it at another path
        // later.
        url("/sdk/api/login.php");
        controller = Robolectric.buildActivity(FNBaseActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The property is cleared so it does not carry into other test classes in the same JVM.
        System.clearProperty("fnsdk.demo.loginUrl");
    }

    private void url(String path) {
        System.setProperty("fnsdk.demo.loginUrl",
                "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String msg() {
        return ((TextView) activity.findViewById(R.id.tv_msg_bottom)).getText().toString();
    }

    private String login() throws InterruptedException {
        click(R.id.btn_login);
        // Polls up to 500 times at 20 ms, idling each time so results posted to the main looper
        // show. The (?s) flag lets the pattern match across newlines.
        for (int i = 0; i < 500 && !msg().matches("(?s).*登录验证(成功|失败).*"); i++) {
            Thread.sleep(20);
            idle();
        }
        return msg();
    }

    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void loginSignsInAndIsCheckedByTheGameServer() throws Exception {
        String text = login();
        assertTrue(logs("Sjyx"), logs("Sjyx").contains("sjLogin 10001"));
        // The uid the game server sees is "rh296_" followed by the channel's local uid 10001.
        assertTrue(text, text.contains(" name = sjyx_local\n uid = rh296_10001\n ext = {"));
        assertTrue(text, text.contains("\"token\":\"sjtoken"));
        assertTrue(text, text.endsWith("登录验证成功！\n\nname = sjyx_local\nuid = rh296_10001"));
    }

    @Test
    public void loginRefusedByTheGameServer() throws Exception {
        // The extra context answers every login with code 0, which the demo reports as a failed
        // verification.
        server.createContext("/no", x -> {
            byte[] b = "{\"code\":0,\"msg\":\"no\"}".getBytes("UTF-8");
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        url("/no");
        assertTrue(login().endsWith("登录验证失败！\ncode = 0\nno"));
    }

    @Test
    public void payReachesTheChannelWithTheTypedAmount() throws Exception {
        login();
        ((EditText) activity.findViewById(R.id.edt_pay)).setText("6");
        click(R.id.btn_pay);
        assertTrue(logs("Sjyx"), logs("Sjyx").contains(" amount=6 "));
        assertEquals("订单成功", ShadowToast.getTextOfLatestToast());
        // The toast is reset, so the next assertion must see a new toast rather than the first
        // one.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.edt_pay)).setText("");
        click(R.id.btn_pay);
        // An empty amount field is sent as 0.
        assertTrue(logs("Sjyx"), logs("Sjyx").contains(" amount=0 "));
        assertEquals("订单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logTestSendsTheFiveLogCalls() {
        click(R.id.btn_log_test);
        String events = logs("fnsdk_log");
        for (String e : new String[] {"loginFinish: uid=u88888", "selectServer:", "createRole:",
                "enterGame:", "roleLevel:"}) {
            assertTrue(e, events.contains(e));
        }
        assertEquals("已发送日志：\nlogLoginFinish\nlogSelectServer\nlogCreateRole\nlogEnterGame\nlogRoleLevel",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutShowsItsMessage() {
        assertTrue(activity.findViewById(R.id.btn_logout).isEnabled());
        click(R.id.btn_logout);
        assertEquals("注销成功", msg());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitByButtonOrBackKeyReleasesTheSdkAndFinishes() {
        // A temp account is set, and exit must clear it, which checkCanPay then shows.
        SsjjFNTempManager.getInstance().onSetOauthData(activity, "{\"temp\":1}");
        click(R.id.btn_exit);
        assertTrue(SsjjFNTempManager.getInstance().checkCanPay());
        assertTrue(activity.isFinishing());

        // A fresh activity is needed, because the first one is already finishing.
        activity = Robolectric.buildActivity(FNBaseActivity.class).setup().get();
        idle();
        SsjjFNTempManager.getInstance().onSetOauthData(activity, "{\"temp\":1}");
        activity.onBackPressed();
        idle();
        assertTrue(SsjjFNTempManager.getInstance().checkCanPay());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkUpdateFindsNoNewVersion() {
        click(R.id.btn_update);
        assertEquals("未发现新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        controller.pause().stop();
        assertEquals(2, SsjjFNLogManager.getInstance().onlineState);
        controller.restart().start();
        // onlineState is set to 0 before resume, so the 1 that follows can only come from
        // onResume.
        SsjjFNLogManager.getInstance().onlineState = 0;
        controller.resume();
        assertEquals(1, SsjjFNLogManager.getInstance().onlineState);
    }
}
