/*
 * Drives the conversation screens under Robolectric against IMCloud state. Each test seeds
 * profiles, whose fourth argument is the state that picks a tab, opens MainActivity, feeds
 * messages with IMCloud.receive and reads rows back from the tab fragments. Helpers idle the main
 * looper before reading views, since list updates land through posted work.
 */
package com.velnotia.weikefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.velnotia.weikefu.ui.ChatActivity;
import com.velnotia.weikefu.ui.MainActivity;
import com.velnotia.weikefu.ui.frament.ChildeMessageFrament;
import com.velnotia.weikefu.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Resets IMCloud so no profiles or messages carry over between tests, then logs in as
        // user1001; the callbacks are empty, so nothing waits on the result.
        IMCloud.reset();
        TIMManager.getInstance().login("user1001", "sig", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
    }

    private Fragment im() {
        return main.getSupportFragmentManager().getFragments().get(0);
    }

    private View page(int tab) {
        // Idling first lets posted list refreshes run, so the page shows every message received so
        // far.
        shadowOf(Looper.getMainLooper()).idle();
        return im().getChildFragmentManager().getFragments().get(tab).getView();
    }

    private TextView tab(int i) {
        return (TextView) ((XTabLayout) im().getView().findViewById(R.id.xtl_message)).getTabAt(i).getCustomView();
    }

    private View row(int tab, int i) {
        return ((RecyclerView) page(tab).findViewById(R.id.rlv_message)).getChildAt(i);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private List<String> names(int tab) {
        RecyclerView rv = (RecyclerView) page(tab).findViewById(R.id.rlv_message);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Skips rows without a name view, such as the single placeholder row of an empty list,
            // so an empty tab yields an empty list.
            if (rv.getChildAt(i).findViewById(R.id.name) != null) {
                out.add(text(rv.getChildAt(i), R.id.name));
            }
        }
        return out;
    }

    private TIMConversation conv(String peer) {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
    }

    @Test
    public void tabsSortByStateCountTheQueueAndRecolour() {
        // Pairs of identifier and state: "2" lands on tab 0, "1" on tab 1 and counts in its label,
        // "3" and "0" share tab 2 in that order, and e with a null state is on no tab.
        String[][] p = {{"a", "2"}, {"b", "1"}, {"c", "3"}, {"d", "0"}, {"e", null}};
        for (String[] x : p) {
            IMCloud.putProfile(x[0], "N" + x[0], null, x[1]);
        }
        main = Robolectric.setupActivity(MainActivity.class);
        for (String[] x : p) {
            IMCloud.receive(x[0], "hi");
        }
        assertEquals(Arrays.asList("Na"), names(0));
        assertEquals("排队中(1)", tab(1).getText().toString());
        ((View) tab(1).getParent()).performClick();
        assertEquals(Arrays.asList("Nb"), names(1));
        // The selected tab takes the first colour and the rest the second, whether the selection
        // comes from a tab click or from moving the ViewPager.
        assertEquals(Color.parseColor("#52CCCC"), tab(1).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), tab(0).getCurrentTextColor());
        ((ViewPager) im().getView().findViewById(R.id.vp_message)).setCurrentItem(2);
        assertEquals(Arrays.asList("Nc", "Nd"), names(2));
        assertEquals(Color.parseColor("#52CCCC"), tab(2).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), tab(1).getCurrentTextColor());
    }

    @Test
    public void rowShowsNameEmojiTimeAvatarAndBadge() {
        // Unread counts around the badge edges: 9 and 10 switch the background, and 99 and 100
        // switch the text to 99+.
        int[] counts = {0, 9, 10, 99, 100};
        for (int n : counts) {
            IMCloud.putProfile("u" + n, "N" + n, null, "2");
        }
        // u0's one message holds one code in each spelling and is marked read before MainActivity
        // opens, so u0 shows no badge.
        IMCloud.receive("u0", "x[微笑]/::)");
        conv("u0").setReadMessage();
        main = Robolectric.setupActivity(MainActivity.class);
        for (int n : counts) {
            for (int i = 0; i < n; i++) {
                IMCloud.receive("u" + n, "hi");
            }
        }
        for (int i = 0; i < 5; i++) {
            View row = row(0, i);
            // Rows are matched to counts by parsing the name, N followed by n, so the row order
            // does not matter.
            int n = Integer.parseInt(text(row, R.id.name).substring(1));
            TextView badge = (TextView) row.findViewById(R.id.unread_num);
            assertEquals(n == 0 ? View.INVISIBLE : View.VISIBLE, badge.getVisibility());
            if (n > 0) {
                // For example, 9 shows 9 on point1, 10 shows 10 on point2, and 100 shows 99+ on
                // point2.
                assertEquals(n > 99 ? "99+" : "" + n, badge.getText().toString());
                assertEquals(n < 10 ? R.drawable.point1 : R.drawable.point2,
                        shadowOf(badge.getBackground()).getCreatedFromResId());
            } else {
                TextView last = (TextView) row.findViewById(R.id.last_message);
                // x[微笑]/::) is 9 characters long and both codes become spans, which gives 2.
                assertEquals(2, ((Spanned) last.getText()).getSpans(0, 9, Object.class).length);
                assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(row, R.id.message_time));
                assertEquals(R.mipmap.headportrait_icon_default,
                        shadowOf(((ImageView) row.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void tappingRowMarksReadAndChatSendsAndReceives() {
        IMCloud.putProfile("u1", "小明", null, "2");
        main = Robolectric.setupActivity(MainActivity.class);
        IMCloud.receive("u1", "你好");
        // Tapping the row clears the unread count and starts ChatActivity; the recorded intent is
        // then replayed to build the chat screen.
        row(0, 0).findViewById(R.id.ll_item).performClick();
        assertEquals(0, conv("u1").getUnreadMessageNum());
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", text(chat.getWindow().getDecorView(), R.id.tv_chat_title));
        ((TextView) chat.findViewById(R.id.ed_chat_input)).setText("好的");
        chat.findViewById(R.id.tv_chat_send).performClick();
        IMCloud.receive("u1", "谢谢");
        ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
        assertEquals(3, lv.getCount());
        // Items keep send order, and the user's own message is prefixed by 我: and flagged isSelf
        // in the conversation.
        assertEquals("你好|我: 好的|谢谢", lv.getItemAtPosition(0) + "|" + lv.getItemAtPosition(1) + "|" + lv.getItemAtPosition(2));
        assertTrue(conv("u1").getMessages().get(1).isSelf());
    }

    @Test
    public void deleteAsksThenRemovesTheRowForGood() {
        for (String id : new String[]{"q1", "q2", "s"}) {
            // q1 and q2 go to the queue tab and s to tab 0, three conversations in all.
            IMCloud.putProfile(id, id, null, id.equals("s") ? "2" : "1");
            IMCloud.receive(id, "hi");
        }
        main = Robolectric.setupActivity(MainActivity.class);
        ((View) tab(1).getParent()).performClick();
        String gone = names(1).get(0);
        // The row consumes the long click and opens the confirm dialog; the left button cancels
        // and both rows stay.
        assertTrue(row(1, 0).performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_left).performClick();
        assertEquals(2, names(1).size());
        row(1, 0).performLongClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_right));
        // The right button deletes the row, closes the dialog, drops the label count to 1 and
        // removes the conversation from the SDK list, leaving 2 of 3.
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, names(1).size());
        assertEquals("排队中(1)", tab(1).getText().toString());
        assertEquals(2, com.tencent.imsdk.ext.message.TIMManagerExt.getInstance().getConversationList().size());
        // A new message elsewhere refreshes the lists, yet the deleted row stays gone and the
        // count stays 1.
        IMCloud.receive("s", "again");
        assertFalse(names(1).contains(gone));
        assertEquals("排队中(1)", tab(1).getText().toString());
    }

    @Test
    public void stateListPairsProfilesByIdentifierAndKeepsDeletedRowsGone() {
        // n has no state, c is state 3, a is state 1, and x gets no profile; only a belongs to
        // list type 1.
        IMCloud.putProfile("n", "Nn", null, null);
        IMCloud.putProfile("c", "Nc", null, "3");
        IMCloud.putProfile("a", "Na", null, "1");
        main = Robolectric.setupActivity(MainActivity.class);
        ChildeMessageFrament list = ChildeMessageFrament.newInstance(1);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        for (String id : new String[]{"x", "n", "c", "a"}) {
            IMCloud.receive(id, id + "1");
        }
        // Called only to idle the main looper; the page it returns is not used.
        page(0);
        View row = ((RecyclerView) list.getView().findViewById(R.id.rlv_message)).getChildAt(0);
        // Messages arrive as x, n, c, a, so one row showing Na with a's message shows that
        // profiles are matched by identifier, not by position.
        assertEquals("Na a1", text(row, R.id.name) + " " + text(row, R.id.last_message));
        row.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        IMCloud.receive("x", "x2");
        page(0);
        // After a is deleted and x sends again, only the placeholder row is left, and it has no
        // name view.
        assertNull(((RecyclerView) list.getView().findViewById(R.id.rlv_message)).getChildAt(0).findViewById(R.id.name));
        main.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        // A message after the fragment is removed must not throw; the test passes by finishing.
        IMCloud.receive("x", "x3");
    }

    @Test
    public void pullToRefreshSpinsForTwoSeconds() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        SwipeRefreshLayout srl = (SwipeRefreshLayout) page(0).findViewById(R.id.mRefreshLayout);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection and onRefresh is called directly, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // 1990 ms later the spinner still runs and 10 ms more ends it, so the refresh stops 2000
        // ms after onRefresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
        assertTrue(srl.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertFalse(srl.isRefreshing());
    }

    @Test
    public void friendRequestShowsAsRowOfTheRequester() {
        IMCloud.putProfile("f1", "新朋友", null, "2");
        // A pending request from f1 shows as a row whose last message is the request text and
        // whose name is f1's nickname; a tap opens a screen with f1 under identify.
        IMCloud.addFriendRequest("f1", "加个好友");
        main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("加个好友", text(row(0, 0), R.id.last_message));
        assertEquals("新朋友", text(row(0, 0), R.id.name));
        row(0, 0).performClick();
        assertEquals("f1", shadowOf(main).getNextStartedActivity().getStringExtra("identify"));
        row(0, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        assertFalse(dialog.isShowing());
        // Confirming delete on the request row closes the dialog, but the row is still listed.
        assertEquals(Arrays.asList("新朋友"), names(0));
    }

    @Test
    public void timeStrByDayAndYear() {
        Calendar c = Calendar.getInstance();
        assertEquals("", TimeUtil.getTimeStr(0));
        assertEquals(new SimpleDateFormat("HH:mm").format(c.getTime()), TimeUtil.getTimeStr(c.getTimeInMillis() / 1000));
        // Moves one day back, or forward on 1 January, so the date stays in the same year and hits
        // the MM-dd case; arguments are in seconds.
        c.add(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) == 1 ? 1 : -1);
        assertEquals(new SimpleDateFormat("MM-dd").format(c.getTime()), TimeUtil.getTimeStr(c.getTimeInMillis() / 1000));
        c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), TimeUtil.getTimeStr(c.getTimeInMillis() / 1000));
    }
}
