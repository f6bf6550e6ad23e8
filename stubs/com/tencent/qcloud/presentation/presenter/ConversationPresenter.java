/* Stand-in for the Tencent IM demo glue (presentation layer) over the IM SDK v3 stand-in: conversation list presenter. */
package com.tencent.qcloud.presentation.presenter;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.presentation.viewfeature.ConversationView;

import java.util.ArrayList;
import java.util.List;

/** Loads the conversations into a ConversationView and passes it every new message. */
public class ConversationPresenter {
    private final ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    ConversationPresenter.this.view.updateMessage(msg);
                }
                return false;
            }
        });
    }

    /** The non-System conversations to view.initView, then each one's latest message. */
    public void getConversation() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation c : TIMManagerExt.getInstance().getConversationList()) {
            if (c.getType() != TIMConversationType.System) {
                list.add(c);
            }
        }
        view.initView(list);
        for (TIMConversation c : list) {
            TIMMessage last = c.getLastMsg();
            if (last != null) {
                view.updateMessage(last);
            }
        }
    }

    public boolean delConversation(TIMConversationType type, String peer) {
        return TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, peer);
    }
}
