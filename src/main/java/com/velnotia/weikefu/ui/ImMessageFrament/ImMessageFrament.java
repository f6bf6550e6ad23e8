/*
 * Hosts three tabs of customer conversations (in service, queued and served) and sorts them by
 * each user's profile state. The SDK conversation list arrives through initView(List), which fills
 * conversationList and asks for the last friendship message. That answer, like a new message in
 * updateMessage, sorts the list and calls refresh. refresh fetches the profiles of all listed
 * users, sets each conversation's nickname and avatar, and splits the conversations into three
 * buckets by a custom state field. It then updates the queue tab's count and pushes the current
 * page's bucket into its ChildImFrament. Children report deletions back through delMessage, which
 * keeps conversationList and the buckets in step.
 */
package com.velnotia.weikefu.ui.ImMessageFrament;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.velnotia.weikefu.IMbean.Conversation;
import com.velnotia.weikefu.IMbean.FriendshipConversation;
import com.velnotia.weikefu.IMbean.MessageFactory;
import com.velnotia.weikefu.IMbean.NomalConversation;
import com.velnotia.weikefu.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.qcloud.presentation.presenter.ConversationPresenter;
import com.tencent.qcloud.presentation.presenter.FriendshipManagerPresenter;
import com.tencent.qcloud.presentation.viewfeature.ConversationView;
import com.tencent.qcloud.presentation.viewfeature.FriendshipMessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.blue.dev.android.LazyLoadFrament;

public class ImMessageFrament extends LazyLoadFrament implements ConversationView, FriendshipMessageView {

    @BindView(R.id.xtl_message)
    public XTabLayout xtlMessage;
    @BindView(R.id.vp_message)
    ViewPager vpMessage;
    /**
     * Children in page order. refresh and onPageSelected cast them straight to ChildImFrament, so
     * only that type may be added.
     */
    List<Fragment> fragments=new ArrayList<>();
    private ConversationPresenter presenter;
    private FriendshipManagerPresenter friendshipManagerPresenter;
    private FriendshipConversation friendshipConversation;
    // 会话列表
    private List<Conversation> conversationList = new LinkedList<>();
    //当前账号列表
    List<String> users = new ArrayList<>();
    /**
     * These buckets are rebuilt on each successful refresh: user state 2 goes to in service, 1 to
     * queued, and anything else to served. They hold the same Conversation objects as
     * conversationList, not copies.
     */
    List<Conversation>conversations_in_service=new ArrayList<>();
    List<Conversation>conversations_queued=new ArrayList<>();
    List<Conversation>conversations_served=new ArrayList<>();
    /**
     * Set to false by the first successful refresh while page 0 is shown.
     */
    boolean isFirst=true;
    /**
     * Page index last reported by onPageSelected. refresh uses it to choose which child gets fresh
     * data.
     */
    int now_position=0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_message;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }

    @Override
    protected void initView() {

        // This must exist before presenter.getConversation runs below, because initView(List)
        // calls getFriendshipLastMessage on it.
        friendshipManagerPresenter = new FriendshipManagerPresenter(this);

        List<String> titles = new ArrayList<>();
        titles.add("接待中");
        titles.add("排队中");
        titles.add("已接待");
        // Page 0 gets type 2, page 1 type 1 and page 2 type 3. This matches the bucket order in
        // onPageSelected and refresh and the type switch in delMessage.
        fragments.add(ChildImFrament.newInstance(2));
        fragments.add(ChildImFrament.newInstance(1));
        fragments.add(ChildImFrament.newInstance(3));

        vpMessage.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));

        // With three pages this keeps every child alive, so a child that is not shown still holds
        // its views when ChangeData reaches it.
        vpMessage.setOffscreenPageLimit(3);
        xtlMessage.setupWithViewPager(vpMessage);

        // Each tab gets a custom view whose text view is later looked up by ID, to recolor it or
        // to add the queue count. The tab labels come from these views.
        for (int i = 0; i < titles.size(); i++) {
            XTabLayout.Tab tabAt = xtlMessage.getTabAt(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_choose_icon_tab_bg, null);
            TextView tv= view.findViewById(R.id.choose_icon_tab_tv);
            tv.setText(titles.get(i));
            tabAt.setCustomView(view);
        }
        // Page 0 starts selected and onPageSelected is not called for it, so its highlight is set
        // here.
        TextView tv_selected= xtlMessage.getTabAt(0).getCustomView().findViewById(R.id.choose_icon_tab_tv);
        tv_selected.setTextColor(Color.parseColor("#52CCCC"));

        vpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                now_position=position;
                // Pushes the last computed bucket right away, so the new page does not wait for
                // the next refresh. Before any refresh the buckets are empty.
                if (position==0){
                    ((ChildImFrament)fragments.get(position)).ChangeData(conversations_in_service);
                }else if (position==1){
                    ((ChildImFrament)fragments.get(position)).ChangeData(conversations_queued);
                }else {
                    ((ChildImFrament)fragments.get(position)).ChangeData(conversations_served);

                }
                    // Recolors all three tabs: the selected one gets the highlight color and the
                    // rest get the default text color.
                    for (int i=0;i<3;i++){
                        if (i==position){
                            TextView tv_selected= xtlMessage.getTabAt(position).getCustomView().findViewById(R.id.choose_icon_tab_tv);
                            tv_selected.setTextColor(Color.parseColor("#52CCCC"));
                        }else {
                            TextView tv_tab= xtlMessage.getTabAt(i).getCustomView().findViewById(R.id.choose_icon_tab_tv);
                            tv_tab.setTextColor(Color.parseColor("#333333"));
                        }
                    }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // getConversation starts the chain that ends in initView(List) and then refresh.
        presenter = new ConversationPresenter(this);
        presenter.getConversation();
    }
    @Override
    public void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCount) {
        // One FriendshipConversation is reused for every update. contains relies on
        // Conversation.equals, so it is added to the list only once.
        if (friendshipConversation == null) {
            friendshipConversation = new FriendshipConversation(message);
        } else {
            friendshipConversation.setLastMessage(message);
        }
        friendshipConversation.setUnreadCount(unreadCount);
        if (!conversationList.contains(friendshipConversation)) {
            conversationList.add(friendshipConversation);
        }
        // Sorted by the Conversation ordering, then refresh rebuilds the buckets.
        Collections.sort(conversationList);
        refresh();
    }

    @Override
    public void onGetFriendshipMessage(List<TIMFriendFutureItem> message) {
        // 刷新最后一条消息
        friendshipManagerPresenter.getFriendshipLastMessage();
    }
    @Override
    public void initView(List<TIMConversation> conversationListIm) {
        // This replaces the list rather than merging, since the SDK list is the full set. C2C and
        // Group conversations are wrapped; System ones are dropped, as updateMessage also drops
        // them.
        conversationList.clear();
          for (TIMConversation item : conversationListIm) {
            switch (item.getType()) {
                case C2C:
                case Group:
                    conversationList.add(new NomalConversation(item));
                    break;
                case System:
                    break;
            }
        }
        // 加载好友请求信息中的最后一条
        friendshipManagerPresenter.getFriendshipLastMessage();
    }
    @Override
    public void updateMessage(TIMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getConversation().getType() == TIMConversationType.System) {
            return;
        }
        // The new wrapper serves only as a lookup key. When an equal entry exists, that instance
        // is kept instead so its nickname and avatar survive. It is taken out and added back, so
        // the list holds one entry per conversation.
        NomalConversation conversation = new NomalConversation(message.getConversation());
        // 如果会话已存在，则刷新
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation c = iterator.next();
            if (conversation.equals(c)) {
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
            conversationList.add(conversation);
            // Every incoming message re-sorts the list and runs a full refresh, and each refresh
            // fetches all profiles again.
            Collections.sort(conversationList);
            refresh();

    }

    @Override
    public void updateFriendshipMessage() {
        //刷新最后一条消息
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    @Override
    public void removeConversation(String identify) {
        // Removes only the first entry whose identify matches and skips entries with no identify.
        // The buckets are not touched here; delMessage handles them.
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() == null) continue;
            if (conversation.getIdentify().equals(identify)) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh(){
        // The users list is reused across calls, so it is cleared first. It gets one identifier
        // per conversation.
        users.clear();
        for (int i=0;i<conversationList.size();i++){
            users.add(conversationList.get(i).getIdentify());
        }
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                // On failure the buckets keep their previous contents and no child is updated.
                Log.e("NomalConversation"  , "getUsersProfile failed: " + i + " desc");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfileList) {
                // All three buckets are rebuilt from scratch on each success.
                conversations_queued.clear();
                conversations_in_service.clear();
                conversations_served.clear();
                Log.e("NomalConversation", "getUsersProfile succ");



                for (int i=0;i<timUserProfileList.size();i++){
                    // Profiles without the state entry are skipped, so their conversations land in
                    // no tab.
                    if (timUserProfileList.get(i).getCustomInfo().get("Tag_Profile_Custom_state")!=null) {
                        String state = new String((timUserProfileList.get(i).getCustomInfo()).get("Tag_Profile_Custom_state"));
                        Log.e("NomalConversation_name", timUserProfileList.get(i).getNickName());
                        // Each profile is matched against every conversation with the same
                        // identifier. For example, state "1" for a user with two listed
                        // conversations puts both in the queue bucket. "2" goes to in service, and
                        // any other value, such as "3", goes to served.
                        for (int c=0;c<conversationList.size();c++){
                            if (conversationList.get(c).getIdentify().equals(timUserProfileList.get(i).getIdentifier())){

                                conversationList.get(c).setNickName(timUserProfileList.get(i).getNickName());
                                conversationList.get(c).setUrl(timUserProfileList.get(i).getFaceUrl());
                                if (state.equals("1")){
                                    conversations_queued.add(conversationList.get(c));

                                }else if (state.equals("2"))
                                {
                                    conversations_in_service.add(conversationList.get(c));

                                }else {
                                    conversations_served.add(conversationList.get(c));
                                }
                            }
                        }
                    }
                }

               // Skips the label update when the tab views are gone by the time the callback
               // arrives. For example, 3 queued conversations give the label 排队中(3), and none
               // gives the bare label.
               if (xtlMessage!=null&&xtlMessage.getTabAt(1)!=null){
                   if (conversations_queued.size()>0) {
                       TextView tv_queue= xtlMessage.getTabAt(1).getCustomView().findViewById(R.id.choose_icon_tab_tv);
                       //此处需要设置未接待文本
                       tv_queue.setText("排队中"+"("+conversations_queued.size()+")");
                   }else {
                       //此处需要设置未接待文本
                       TextView tv_queue= xtlMessage.getTabAt(1).getCustomView().findViewById(R.id.choose_icon_tab_tv);
                       tv_queue.setText("排队中");
                   }
               }

                // The first load defaults to the in-service tab only while it is the one shown; a
                // tab chosen before that gets its own bucket below.
                if (isFirst&&now_position==0){
                    isFirst=false;
                    //首次加载默认接待tab
                    ((ChildImFrament)fragments.get(now_position)).ChangeData(conversations_in_service);
                }else {
                    // After the first success both paths do the same thing. Only the current
                    // page's child gets data here; other pages are filled when they are selected.
                    if (now_position==0){
                        //为接待tab
                        ((ChildImFrament)fragments.get(now_position)).ChangeData(conversations_in_service);
                    }else if (now_position==1){
                        //为排队
                        ((ChildImFrament)fragments.get(now_position)).ChangeData(conversations_queued);
                    }else {
                        //已接待
                        ((ChildImFrament)fragments.get(now_position)).ChangeData(conversations_served);
                    }
                }
            }
        });
    }


    /**
     * Serves the prebuilt children in list order. The parent talks to children through the
     * fragments list, not through this adapter.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;
        private List<String> mTitles;
        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    /**
     * Called by ChildImFrament after an SDK delete. select_number is a row index in that page's
     * copy, which has the same order as the bucket. Type 1 is the queue, 2 is in service, and
     * anything else is the third tab. The conversation also leaves conversationList, so the next
     * refresh does not bring it back. Only the queue tab's count label is updated.
     */
    public void delMessage(int select_number, int type, TIMConversationType conversationType, String identify) {
        // Taking the conversation out of conversationList as well keeps it from returning on the
        // next refresh.
        removeConversation(identify);
        if (type==1){
            //排队中
            Conversation conversation = conversations_queued.get(select_number);
            conversations_queued.remove(conversation);
            if (conversations_queued.size()>0) {
                ((TextView) xtlMessage.getTabAt(1).getCustomView().findViewById(R.id.choose_icon_tab_tv)).setText("排队中"+"("+conversations_queued.size()+")");
            }else {
                ((TextView) xtlMessage.getTabAt(1).getCustomView().findViewById(R.id.choose_icon_tab_tv)).setText("排队中");
            }
        }else if (type==2){
            //接待中
            Conversation conversation = conversations_in_service.get(select_number);
            conversations_in_service.remove(conversation);
        }else {
            Conversation conversation = conversations_served.get(select_number);
            conversations_served.remove(conversation);
        }
    }
}
