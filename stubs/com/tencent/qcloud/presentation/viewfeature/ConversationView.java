/* Stand-in for the Tencent IM demo glue (presentation layer) over the IM SDK v3 stand-in: conversation list view. */
package com.tencent.qcloud.presentation.viewfeature;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

/** A screen showing the conversation list, fed by ConversationPresenter. */
public interface ConversationView {
    void initView(List<TIMConversation> conversationList);

    void updateMessage(TIMMessage message);

    void updateFriendshipMessage();

    void removeConversation(String identify);

    void updateGroupInfo(TIMGroupCacheInfo info);

    void refresh();
}
