/*
 * Robolectric tests that drive MainActivity's tabs, profile, sharing, settings and log-out against
 * a local ApiServer, which setUp starts fresh for each test. The member id is stored before the
 * activity is built. Every interaction goes through click, which idles the main looper so posted
 * work runs at once. HTTP answers arrive later, so checks on loaded text poll with waitText or
 * TestSupport.waitFor instead of asserting right away. Screens that main starts are taken one by
 * one, in order, from its started-intent queue by started.
 */
package com.velnotia.weikefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.velnotia.weikefu.ui.AboutUsActivity;
import com.velnotia.weikefu.ui.ImMessageFrament.ImMessageFrament;
import com.velnotia.weikefu.ui.MainActivity;
import com.velnotia.weikefu.ui.SetActivity;
import com.velnotia.weikefu.utils.SPManager;
import com.velnotia.weikefu.view.ShareDialog;
import com.velnotia.weikefu.view.XYMarkerView;
import com.velnotia.weikefu.wxapi.WXEntryActivity;
import com.zhouyou.http.EasyHttp;

import backend.ApiServer;

import net.blue.dev.android.dialog.CurrencyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Replaced inside backendCountsTodayOnceAndOnlyTheLastSevenDays, so tearDown always stops
     * whichever server is current.
     */
    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        // Stored before buildActivity so the member id is already in place when MainActivity is
        // created and set up.
        SPManager.putMEMID("1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsShowAndHideTheSameFragmentsLoadingOnShow() throws Exception {
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        assertTrue(added.get(0) instanceof ImMessageFrament);
        assertTrue(!added.get(0).isHidden() && added.get(1).isHidden() && added.get(2).isHidden());
        TextView number = main.findViewById(R.id.tv_new_number);
        click(R.id.tv_tab_data);
        waitText(number, "2");
        me();
        assertTrue(added.get(0).isHidden() && added.get(1).isHidden() && !added.get(2).isHidden());
        // The counter is emptied before the data tab is clicked again, so waiting for "2" proves
        // the numbers are reloaded each time the tab is shown; without this the earlier "2" would
        // pass the wait at once.
        number.setText("");
        click(R.id.tv_tab_data);
        waitText(number, "2");
        assertFalse(added.get(1).isHidden());
        // The first three fragments are still the same instances, so switching tabs shows and
        // hides them rather than adding new ones.
        assertEquals(added, main.getSupportFragmentManager().getFragments().subList(0, 3));
    }

    @Test
    public void dataTabShowsCountersAndWeekChart() throws Exception {
        LineChart chart = dashboard("2", "4", "2", 1, 1, 1, 1, 1, 2, 2);
        XYMarkerView marker = (XYMarkerView) chart.getMarker();
        // Entries run from six days ago to today, so index 6 is today's point with y 2, and the
        // marker renders it with today's MM-dd label.
        marker.refreshContent(chart.getData().getDataSetByIndex(0).getEntryForIndex(6), null);
        assertEquals("x: " + day(0) + ", y: 2", text(marker, R.id.tvContent));
        // An x of -1 lies outside the seven days and gets an empty label.
        assertEquals("", chart.getXAxis().getValueFormatter().getFormattedValue(-1, null));
    }

    @Test
    public void backendCountsTodayOnceAndOnlyTheLastSevenDays() throws Exception {
        // The server from setUp is stopped and replaced by one on another free port, so the shared
        // HTTP client is pointed at that new port below.
        server.stop();
        // Traced through ApiServer: two customers joined on day 0 (2 new). The first customer's
        // three day-0 messages give 3 today. Each customer counts once per day, so the second
        // customer's two day-1 messages add only 1, making day 1 total 2. Day 7 falls outside the
        // week. The week from six days ago to today is therefore 1, 0, 0, 0, 0, 2, 1, with 1
        // active today.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, ("{members:[{memid:'1001',customers:[{joined:0,messages:[0,0,0,1,7]},"
                + "{joined:1,messages:[6,1,1]},{joined:7,messages:[7]},{joined:0}]}]}").getBytes());
        server = ApiServer.start(seed.toString(), 0);
        EasyHttp.getInstance().setBaseUrl("http://localhost:" + server.getPort() + "/");
        dashboard("2", "3", "1", 1, 0, 0, 0, 0, 2, 1);
    }

    @Test
    public void profileShowsMemberAndKeepsAvatar() throws Exception {
        me();
        assertEquals("微客服小店", text(main, R.id.tv_program_name));
        assertEquals("http://localhost/avatar/1001.png",
                main.getSharedPreferences("user", 0).getString("HEAD", null));
    }

    @Test
    public void shareToWeChatOrMomentsFailsWithoutWeChat() throws Exception {
        me();
        int[] buttons = {R.id.tv_share_wx, R.id.tv_share_pyq};
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE"};
        for (int i = 0; i < 2; i++) {
            // Toasts are cleared each round so showedToast sees only this platform's messages.
            ShadowToast.reset();
            click(R.id.ll_share_friend);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ShareDialog);
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            for (String text : new String[]{"正在启动分享，请稍候...", "分享失败", "微信未安装"}) {
                assertTrue(text, ShadowToast.showedToast(text));
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("onShareResult");
            // Only the newest onShareResult log line is checked: the platform name, a line break,
            // then -1.
            assertEquals(platforms[i] + "\n-1", logs.get(logs.size() - 1).msg);
        }
    }

    @Test
    public void weChatAnswersToastForSharesOnly() {
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL,
                BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] texts = {"分享成功", "分享取消", "分享被拒绝", "分享返回"};
        for (int i = 0; i < codes.length; i++) {
            BaseResp auth = new SendAuth.Resp();
            auth.errCode = codes[i];
            // An auth answer finishes the screen but adds no toast, so the count stays at the
            // share toasts of earlier rounds; for example, at i = 2 exactly two exist.
            assertTrue(answer(auth).isFinishing());
            assertEquals(i, ShadowToast.shownToastCount());
            BaseResp share = new SendMessageToWX.Resp();
            share.errCode = codes[i];
            assertTrue(answer(share).isFinishing());
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutShowsVersionAndSettingsSaveLogLevelForLogin() throws Exception {
        me();
        click(R.id.ll_about_us);
        AboutUsActivity about = started(AboutUsActivity.class);
        assertEquals("微客服", text(about, R.id.tv_about_name));
        assertTrue(text(about, R.id.tv_about_version).contains("1.0"));
        // The settings row is on the main screen, and started pops intents in order, so
        // AboutUsActivity's intent must be taken before SetActivity's.
        click(R.id.ll_set);
        RadioGroup group = started(SetActivity.class).findViewById(R.id.rg_log_level);
        // One radio button per TIMLogLevel, so child 2 is WARN and saves 2 as loglvl.
        assertEquals(TIMLogLevel.values().length, group.getChildCount());
        assertEquals("WARN", ((TextView) group.getChildAt(2)).getText().toString());
        group.getChildAt(2).performClick();
        assertEquals(2, main.getSharedPreferences("data", 0).getInt("loglvl", -1));
        // Only building LoginActivity carries the saved level over to TIMManager, which the next
        // line checks.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(TIMLogLevel.WARN, TIMManager.getInstance().getLogLevel());
    }

    @Test
    public void logOutConfirmsThenLeavesImAndClosesScreens() throws Exception {
        // Logs in to IM first so the test can see log-out clear the login user; the callbacks are
        // left empty.
        TIMManager.getInstance().login("user1001", "sig", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        me();
        CurrencyDialog dialog = logOutDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
        TextView right = dialog.findViewById(R.id.tv_dialog_right);
        assertEquals(Color.parseColor("#52CCCC"), right.getCurrentTextColor());
        // The left button cancels: the dialog closes, main stays open and the IM login is kept.
        dialog.findViewById(R.id.tv_dialog_left).performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        assertEquals("user1001", TIMManager.getInstance().getLoginUser());
        // A second screen built on its own, so the test can check that log-out finishes it as well
        // as main.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        logOutDialog().findViewById(R.id.tv_dialog_right).performClick();
        // Idling lets the log-out work posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TIMManager.getInstance().getLoginUser());
        assertEquals("1", main.getSharedPreferences("user", 0).getString("IDENTIFIER", null));
        started(StarLoginActivity.class);
        assertTrue(main.isFinishing() && about.isFinishing());
    }

    /**
     * Opens the data tab, waits for the new-member count, then checks the other two counters and
     * the seven chart points. nums holds the y values from six days ago to today, and each point's
     * x label must read day(6 - i); for example, index 0 is six days ago.
     */
    private LineChart dashboard(String members, String messages, String today, float... nums)
            throws Exception {
        click(R.id.tv_tab_data);
        waitText(main.findViewById(R.id.tv_new_number), members);
        assertEquals(messages, text(main, R.id.tv_message_number));
        assertEquals(today, text(main, R.id.tv_message_center));
        LineChart chart = main.findViewById(R.id.lineChart);
        LineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(7, set.getEntryCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(nums[i], set.getEntryForIndex(i).getY(), 0);
            float x = set.getEntryForIndex(i).getX();
            assertEquals(day(6 - i), chart.getXAxis().getValueFormatter().getFormattedValue(x, null));
        }
        assertTrue(chart.getMarker() instanceof XYMarkerView);
        return chart;
    }

    private CurrencyDialog logOutDialog() {
        click(R.id.ll_handover_program);
        return (CurrencyDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the me tab and waits until the profile name has loaded from the backend.
     */
    private void me() throws Exception {
        click(R.id.tv_tab_me);
        waitText(main.findViewById(R.id.tv_user_name), "小微客服");
        // Glide's load of the avatar fails here (no server); waiting for it leaves no load running.
        View head = main.findViewById(R.id.tvi_user_head);
        TestSupport.waitFor(() -> ((Request) head.getTag()).isFailed());
    }

    private void click(int id) {
        // Idles the main looper so work posted by the click runs before the caller asserts.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call takes the next screen
        // main started. The activity is built with that intent so it receives its extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String day(int daysAgo) {
        // The same MM-dd form ApiServer uses for its showtime labels, counted back from today.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("MM-dd"));
    }

    private static String text(Object root, int id) {
        // root must be an Activity or a View; anything else fails the cast.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void waitText(View view, String text) throws Exception {
        TestSupport.waitFor(() -> text.equals(((TextView) view).getText().toString()));
    }

    private static WXEntryActivity answer(BaseResp resp) {
        // Feeds the response straight to a new WXEntryActivity and returns it so the caller can
        // check whether it finished.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        return entry;
    }
}
