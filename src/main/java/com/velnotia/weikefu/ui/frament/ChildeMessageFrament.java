/*
 * Shows one page of instant-messaging conversations, keeping only those whose user profile carries
 * a custom state equal to the page's type number. initView rebuilds conversationList from the SDK
 * list and then asks for the friendship entry; the callback for that entry sorts the list and
 * calls refresh, and updateMessage also ends in refresh. refresh fetches the profiles of every
 * identifier in conversationList and rebuilds conversations_state from those whose state matches
 * tag_value; the adapter shows that list. Instances come from newInstance, because lazyLoad reads
 * the type from the fragment arguments before it creates the presenters.
 */
package com.velnotia.weikefu.ui.frament;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnotia.weikefu.IMbean.Conversation;
import com.velnotia.weikefu.IMbean.FriendshipConversation;
import com.velnotia.weikefu.IMbean.MessageFactory;
import com.velnotia.weikefu.IMbean.NomalConversation;
import com.velnotia.weikefu.R;
import com.velnotia.weikefu.adpater.MessageAdapter;
import com.velnotia.weikefu.ui.ImMessageFrament.ImMessageFrament;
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
import net.blue.dev.android.dialog.CurrencyDialog;

public class ChildeMessageFrament extends LazyLoadFrament implements ConversationView, FriendshipMessageView {


    @BindView(R.id.rlv_message)
    RecyclerView          rlv_message;
    /**
     * After the first successful profile fetch it holds conversations_state, so adapter positions
     * index that list rather than conversationList.
     */
    MessageAdapter messageAdapter;

    private ConversationPresenter presenter;
    private FriendshipManagerPresenter  friendshipManagerPresenter;
    /**
     * Every kept C2C and group conversation plus the friendship entry, unfiltered; the source for
     * each refresh.
     */
    private List<Conversation>        conversationList   =  new LinkedList<>();
    /**
     * Created by the first friendship callback and reused afterwards, so the list holds at most
     * this one friendship entry.
     */
    private FriendshipConversation          friendshipConversation;
    private  List<String> groupList;
    int type;
    @BindView(R.id.tv_type)
    TextView  tvType;
    List<String> users=new ArrayList<>();
    /**
     * The filtered list on screen, rebuilt on each successful profile fetch.
     */
    List<Conversation> conversations_state=new ArrayList<>();
    /**
     * Text form of type, compared with each profile's decoded state string.
     */
    String tag_value;

    int select_number;
    /**
     * Guards presenter creation, so later lazyLoad calls only reset type and tag_value and start
     * no new fetch.
     */
    boolean isFirst=true;

    @Override
    protected int setContentView() {
        return R.layout.childe_message;
    }

    @Override
    protected void lazyLoad() {
        // The key matches the one written in newInstance.
        type=getArguments().getInt("type");
        tvType.setText(type+"");
        tag_value=type+"";
        if(isFirst) {
            isFirst=false;
            friendshipManagerPresenter = new FriendshipManagerPresenter(this);
            presenter = new ConversationPresenter(this);
            // The result comes back through initView(List), which starts the chain that ends in
            // refresh.
            presenter.getConversation();
        }
    }

    @Override
    protected void stopLoad() {

    }

    public static ChildeMessageFrament newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        ChildeMessageFrament fragment = new ChildeMessageFrament();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {

        rlv_message.setLayoutManager(new LinearLayoutManager(getActivity()));//必须
        messageAdapter = new MessageAdapter(getActivity(),  R.layout.item_conversation);
        // Until the first refresh succeeds, the adapter shows the full unfiltered list.
        messageAdapter.setData(conversationList);
        rlv_message.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
        messageAdapter.setDelClickListener(new MessageAdapter.OnItemDelClickListener() {
            @Override
            public void onItemDelClick(View v, int position) {
                // Kept in a field so the dialog callback can read the tapped position later; it
                // indexes conversations_state.
                select_number=position;
                CurrencyDialog    currencyDialog=new CurrencyDialog( getActivity(),"提示","是否删除会话","确认","取消");
                currencyDialog.setClicklistener(new CurrencyDialog.CurrencyDialogListenerInterface() {
                    @Override
                    public void clickRigth() {
                        Conversation conversation=conversations_state.get(select_number);
                        if(conversation!=null){
                            // The local lists change only when the SDK reports that the deletion
                            // succeeded. It leaves conversationList too, so refresh does not bring
                            // it back.
                            if(  presenter.delConversation(conversation.getType() ,conversation.getIdentify())) {
                                conversationList.remove(conversation);
                                conversations_state.remove(conversation);
                                messageAdapter.setData(conversations_state);
                            }
                        }


                        currencyDialog.dismiss();
                    }

                    @Override
                    public void clickLeft() {
                        currencyDialog.dismiss();
                    }
                });
                currencyDialog.show();
                Toast.makeText(getActivity(),"sss"+position,Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Updates the single friendship entry in place or creates it, adds it once (contains uses
     * Conversation equality), re-sorts and refreshes the filtered view.
     */
    @Override
    public void onGetFriendshipLastMessage(TIMFriendFutureItem message,  long unReadCount) {
        if(friendshipConversation == null){
            friendshipConversation = new FriendshipConversation(message);
        }else {
            friendshipConversation.setLastMessage(message);
        }
        friendshipConversation.setUnreadCount(unReadCount);
        if(!conversationList.contains(friendshipConversation)) {
            conversationList.add(friendshipConversation);
        }
        // Uses Conversation's natural ordering.
        Collections.sort(conversationList);
        refresh();
    }



    @Override
    public void onGetFriendshipMessage(List<TIMFriendFutureItem> message) {
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    @Override
    public void initView(List<TIMConversation> conversationListIm) {

        // Replaces the whole list, so the friendship entry returns only when
        // onGetFriendshipLastMessage adds it again.
        conversationList.clear();
        groupList = new ArrayList<>();
        //获取会话列表
        for (TIMConversation item : conversationListIm){
            //只保留私聊和群聊会话
            switch (item.getType()){
                case C2C:
                case Group:
                    // Only C2C and group conversations are wrapped; system ones fall through the
                    // switch and are dropped.
                    conversationList.add(new NomalConversation(item));
                    groupList.add(item.getPeer());
                    break;
                case System:
                default:
                    break;

            }

        }


        // refresh is not called here; the friendship callback calls it once this request answers.
        friendshipManagerPresenter.getFriendshipLastMessage();

    }

    //更新消息
    @Override
    public void updateMessage(TIMMessage message) {
        // A null message adds nothing and only redraws the current rows.
        if(message == null){
            messageAdapter.notifyDataSetChanged();
            return;
        }
        //系统会话不处理
        if(message.getConversation().getType() == TIMConversationType.System){
            return;
        }
        //已存在的会话先移出列表，更新后重新加入
        NomalConversation conversation = new NomalConversation(message.getConversation());
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()){
            Conversation c = iterator.next();
            if(conversation.equals(c)){
                conversation = (NomalConversation) c;
                iterator.remove();
                break;
            }
        }

        // For example, a message from a peer already listed updates that entry's last message, and
        // the sort then moves the entry to its new place.
        conversation.setLastMessage(MessageFactory.getMessage(message));
        conversationList.add(conversation);
        Collections.sort(conversationList);
        refresh();

    }

    @Override
    public void updateFriendshipMessage() {
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    @Override
    public void removeConversation(String C2Cidentify) {
        // Removes only the first conversation with that identifier from both lists; conversations
        // with a null identifier are skipped.
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()){
            Conversation conversation = iterator.next();
            if(conversation.getIdentify() != null && conversation.getIdentify().equals(C2Cidentify)){
                iterator.remove();
                conversations_state.remove(conversation);
                messageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {

    }
    @Override
    public void refresh() {
        // Rebuilt on each call from every entry in conversationList, including the friendship
        // entry, so the profile request covers the whole unfiltered list.
        users.clear();
        for(int i=0;i<conversationList.size();i++){
            users.add(conversationList.get(i).getIdentify());
        }


        //获取会话用户的资料
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            /**
             * 成功回调
             */
            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                // Cleared only on success, so a failed request leaves the previous rows on screen.
                conversations_state.clear();
                Log.e("NomalConversation", "getUsersProfile succ");
                // Each profile is paired with the conversations of its identifier, as the list may
                // have changed since the request and unknown users have no profile. A profile
                // without the state key matches no page.
                for(int i=0;i<result.size();i++) {
                    // The custom value arrives as bytes and is decoded with the platform default
                    // charset. For example, on the type 1 page a state of "1" keeps that user's
                    // conversations and "2" leaves them to the type 2 page.
                    byte[] stateBytes = result.get(i).getCustomInfo().get("Tag_Profile_Custom_state");
                    if(stateBytes==null){
                        continue;
                    }
                    String state = new  String(stateBytes);
                    Log.e("NomalConversation", state);
                    if(state.equals(tag_value)){
                        for(Conversation conversation : conversationList){
                            if(result.get(i).getIdentifier().equals(conversation.getIdentify())){
                                // Matched conversations take the profile nickname before they are
                                // shown.
                                conversation.setNickName(result.get(i).getNickName());
                                conversations_state.add(conversation);
                            }
                        }
                    }
                }


                // Only the type 1 page renames the second tab of the ImMessageFrament at index 0 of
                // the activity's fragments, while its view is there. For example, 3 matches give
                // "排队中(3)".
                if(type==1&&getView()!=null){
                    if(conversations_state!=null&&conversations_state.size()>0){
                        ((ImMessageFrament)getActivity().getSupportFragmentManager().getFragments().get(0)).xtlMessage.getTabAt(1).setText("排队中("+conversations_state.size()+")");
                    }else {
                        ((ImMessageFrament)getActivity().getSupportFragmentManager().getFragments().get(0)).xtlMessage.getTabAt(1).setText("排队中");
                    }

                }

                // From here on, the adapter shows only the filtered list.
                messageAdapter.setData(conversations_state);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("NomalConversation", "getUsersProfile failed: " + code + " desc");

            }
        });


    }



}
