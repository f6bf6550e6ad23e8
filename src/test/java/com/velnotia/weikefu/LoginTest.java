/*
 * Runs the login screens under Robolectric against a local backend that TestSupport starts before
 * each test and tearDown stops. Network results arrive off the test thread, so waitToast polls
 * until the latest toast matches. Checks that fail before any request assert their toast at once.
 * finishAll in setUp drops screens that earlier tests registered.
 */
package com.velnotia.weikefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.velnotia.weikefu.ui.MainActivity;
import com.velnotia.weikefu.ui.WebActiviy;
import com.velnotia.weikefu.view.MProgressDialog;
import com.zhouyou.http.EasyHttp;

import net.blue.dev.android.dialog.CurrencyDialog;
import net.blue.dev.android.utils.ActivityCollector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        ActivityCollector.getAcitivityCollector().finishAll();
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String next(Activity a) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // following start; null means nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitToast(String text) throws Exception {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SharedPreferences user() {
        // The "user" preferences, where a successful phone login keeps the member fields.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    @Test
    public void startScreenOffersPhoneAgreementAndWeChat() {
        StarLoginActivity start = Robolectric.buildActivity(StarLoginActivity.class).setup().get();
        List<String> asked = Arrays.asList(shadowOf(start).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)));

        click(start, R.id.tv_phone_login);
        assertEquals(NewLonginActivity.class.getName(), next(start));

        // tv_one opens the web screen, which loads the agreement from the app's assets.
        click(start, R.id.tv_one);
        Intent web = shadowOf(start).getNextStartedActivity();
        assertEquals(WebActiviy.class.getName(), web.getComponent().getClassName());
        WebActiviy page = Robolectric.buildActivity(WebActiviy.class, web).setup().get();
        assertEquals("file:///android_asset/agreement.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(start, R.id.tv_wx_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CurrencyDialog && dialog.isShowing());
        // The left button falls back to phone login and closes the dialog.
        click(dialog, R.id.tv_dialog_left);
        assertEquals(NewLonginActivity.class.getName(), next(start));
        assertFalse(dialog.isShowing());

        click(start, R.id.tv_wx_login);
        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_right);
        // The right button tries authorisation: the failure toast is shown, and then another toast
        // replaces it as the latest.
        assertTrue(ShadowToast.showedToast("授权失败"));
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendCodeCountsDownAndIssuesACode() throws Exception {
        NewLonginActivity login = Robolectric.buildActivity(NewLonginActivity.class).setup().get();
        TextView code = (TextView) login.findViewById(R.id.tv_code);
        type(login, R.id.ed_phone, "13000000000");
        // With a phone entered, a tap shows the progress dialog and disables the button until the
        // request ends.
        click(login, R.id.tv_code);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MProgressDialog && progress.isShowing());
        assertFalse(code.isEnabled());
        waitToast("发送成功");
        assertFalse(progress.isShowing());
        // The backend has recorded a code for the number, and the button counts down as digits
        // followed by s.
        assertTrue(server.lastCode("13000000000") != null);
        assertTrue(code.getText().toString().matches("\\d+s"));
        // 61 s of looper time outlasts the countdown, after which the button is enabled again with
        // its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());
    }

    @Test
    public void sendCodeRejectsEmptyAndMalformedPhone() throws Exception {
        NewLonginActivity login = Robolectric.buildActivity(NewLonginActivity.class).setup().get();
        click(login, R.id.tv_code);
        // An empty phone is rejected before any request: the toast shows at once and the button
        // stays enabled.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_code).isEnabled());
        type(login, R.id.ed_phone, "1300");
        click(login, R.id.tv_code);
        waitToast("手机号格式错误");
        // The malformed number ends in a toast reached by waiting, and the backend holds no code
        // for it.
        assertNull(server.lastCode("1300"));
    }

    @Test
    public void phoneLoginStoresMemberAndOpensMain() throws Exception {
        StarLoginActivity start = Robolectric.buildActivity(StarLoginActivity.class).setup().get();
        NewLonginActivity login = Robolectric.buildActivity(NewLonginActivity.class).setup().get();
        type(login, R.id.ed_phone, "13000000000");
        type(login, R.id.ed_code, "12345");
        // The backend started by TestSupport accepts 12345 for this number.
        click(login, R.id.tv_login);
        waitToast("登陆成功");
        // The member fields from the backend go into the user preferences, and the IM session logs
        // in as the same identifier.
        assertEquals("1001", user().getString("MEMID", null));
        assertEquals("user1001", user().getString("IDENTIFIER", null));
        assertEquals("sig-1001-demo", user().getString("USERSIG", null));
        assertEquals("user1001", TIMManager.getInstance().getLoginUser());
        assertEquals(MainActivity.class.getName(), next(login));
        // The start screen is finishing too, although nothing in the test touches it.
        assertTrue(start.isFinishing() && login.isFinishing());
    }

    @Test
    public void phoneLoginRejectsEmptyFieldsAndWrongCode() throws Exception {
        NewLonginActivity login = Robolectric.buildActivity(NewLonginActivity.class).setup().get();
        click(login, R.id.tv_login);
        // An empty phone and then an empty code are each rejected at once, in that order, before
        // any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_phone, "13000000000");
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_code, "99999");
        click(login, R.id.tv_login);
        waitToast("验证码错误");
        // A wrong code stores nothing, starts no IM session and leaves the screen open.
        assertTrue(user().getAll().isEmpty());
        assertNull(TIMManager.getInstance().getLoginUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void imLoginFailureIsShown() throws Exception {
        server.stop();
        Path seed = Files.createTempFile("seed", ".json");
        // A seed with the same member but an empty usersig, so the backend accepts phone and code
        // while the later IM login fails.
        Files.write(seed, "{members:[{mobile:'13000000000',code:'12345',memid:'1001',identifier:'user1001',usersig:''}]}".getBytes());
        // Port 0 leaves the choice to the server; getPort reads it back, and the HTTP client's
        // base URL is pointed at it.
        server = ApiServer.start(seed.toString(), 0);
        EasyHttp.getInstance().setBaseUrl("http://localhost:" + server.getPort() + "/");
        NewLonginActivity phone = Robolectric.buildActivity(NewLonginActivity.class).setup().get();
        type(phone, R.id.ed_phone, "13000000000");
        type(phone, R.id.ed_code, "12345");
        click(phone, R.id.tv_login);
        waitToast("登陆失败");
        // Clearing toasts keeps the second wait from matching the first 登陆失败.
        ShadowToast.reset();
        // The built-in account login on LoginActivity fails the same way.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.tv_login);
        waitToast("登陆失败");
        assertNull(TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void builtInAccountLogsInAndForcedOfflineReturnsToStart() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no stored level, LoginActivity sets the IM log level to DEBUG, and it asks for the
        // camera permission.
        assertEquals(TIMLogLevel.DEBUG, TIMManager.getInstance().getLogLevel());
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        click(login, R.id.tv_login);
        TestSupport.waitFor(() -> "user1001".equals(TIMManager.getInstance().getLoginUser()));
        assertEquals(MainActivity.class.getName(), next(login));
        IMCloud.forceOffline();
        // The first next consumed the MainActivity start, so this one reads the start caused by
        // the forced offline event, which leads back to StarLoginActivity.
        assertEquals(StarLoginActivity.class.getName(), next(login));
    }

    @Test
    public void builtInLoginUsesTheStoredLogLevel() {
        // The level is stored as the enum ordinal under loglvl in the "data" preferences and
        // committed before the activity is built, so it is in place at creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit().putInt("loglvl", TIMLogLevel.WARN.ordinal()).commit();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(TIMLogLevel.WARN, TIMManager.getInstance().getLogLevel());
    }
}
