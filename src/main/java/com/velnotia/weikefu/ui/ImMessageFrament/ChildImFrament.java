/*
 * Shows one tab's list of conversations and lets the user delete one of them. The parent
 * ImMessageFrament pushes a bucket of conversations in through ChangeData, which copies it into
 * this fragment's own list. The adapter is given that same list object, so data pushed before or
 * after initView both show. A delete goes through a confirmation dialog, then the SDK call, then
 * the parent's delMessage with the row index and this page's type, which keeps the parent's bucket
 * in step with the copy here. Pull-to-refresh only shows the spinner for two seconds and reloads
 * nothing.
 */
package com.velnotia.weikefu.ui.ImMessageFrament;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnotia.weikefu.IMbean.Conversation;
import com.velnotia.weikefu.R;
import com.velnotia.weikefu.adpater.MessageAdapter;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;

import net.blue.dev.android.LazyLoadFrament;
import net.blue.dev.android.dialog.CurrencyDialog;

public class ChildImFrament extends LazyLoadFrament {

    @BindView(R.id.rlv_message)
    RecyclerView rlv_message;
    @BindView(R.id.tv_type)
    TextView tvType;
    MessageAdapter messageAdapter;
    /**
     * Tab kind read from the arguments: 2 for the in-service page, 1 for the queue and 3 for the
     * served page. The parent's delMessage picks its bucket by this value.
     */
    int type;
    /**
     * This fragment's own copy of the parent's bucket. It is only cleared and refilled, never
     * replaced, because the adapter holds this same instance.
     */
    List<Conversation> conversationTypeList=new ArrayList<>();
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Row chosen for deletion, kept in a field so the dialog's confirm callback can read it.
     */
    int select_number;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The type travels in the arguments Bundle and is read back in initView.
     */
    public static ChildImFrament newInstance(int type) {
        Bundle args = new Bundle();
        ChildImFrament fragment = new ChildImFrament();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.childe_message;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }

    @Override
    protected void initView() {
        type = getArguments().getInt("type");
        rlv_message.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(getActivity(), R.layout.item_conversation);
        messageAdapter.setData(conversationTypeList);
        rlv_message.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
        messageAdapter.setDelClickListener(new MessageAdapter.OnItemDelClickListener() {
            @Override
            public void onItemDelClick(View view, int position) {
                select_number=position;

                CurrencyDialog  currencyDialog=new CurrencyDialog(getActivity(),"提示","是否删除会话","确认","取消");

                currencyDialog.setClicklistener(new CurrencyDialog.CurrencyDialogListenerInterface() {
                    @Override
                    public void clickRigth() {
                        // The position indexes conversationTypeList.
                        Conversation conversation = conversationTypeList.get(select_number);
                        if (conversation!=null){
                            // The SDK removes the conversation and its local messages. Only when
                            // it reports success do the parent and the local list change, so a
                            // failed delete leaves both as they were.
                            boolean deleted = TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(conversation.getType(), conversation.getIdentify());
                            if (deleted){
                                ((ImMessageFrament)getActivity().getSupportFragmentManager().getFragments().get(0)).delMessage(select_number,type,conversation.getType(), conversation.getIdentify());
                                conversationTypeList.remove(conversation);
                                messageAdapter.setData(conversationTypeList);

                            }
                        }
                        // Dismisses whether or not the delete succeeded.
                        currencyDialog.dismiss();
                    }

                    @Override
                    public void clickLeft() {
                        currencyDialog.dismiss();
                    }
                });
                currencyDialog.show();

            }
        });
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only clears the spinner after 2000 ms. The list itself changes only when the
                // parent's refresh or page selection calls ChangeData.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    public void ChangeData(List<Conversation> conversationList){
        if (conversationTypeList!=null){
            // Copying with clear and addAll keeps the parent's bucket and this list separate
            // objects, so removing a row here does not remove it from the bucket.
            conversationTypeList.clear();
            conversationTypeList.addAll(conversationList);
          // ChangeData can arrive before initView has built the adapter. In that case the copied
          // data is still shown, because initView hands this same list to the new adapter.
          if (messageAdapter!=null){
              messageAdapter.setData(conversationTypeList);
              messageAdapter.notifyDataSetChanged();
          }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
            // Redraws rows on return to the page. This picks up nickname and avatar changes that
            // the parent's refresh made on the shared Conversation objects.
            if (messageAdapter!=null){
                messageAdapter.notifyDataSetChanged();
            }


    }
}
