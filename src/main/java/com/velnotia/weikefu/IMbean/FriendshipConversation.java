/*
 * Adapts friend-request items to the Conversation row. setLastMessage replaces the shown request
 * and moves identify to that request's sender. The unread count is kept separately and set by the
 * caller.
 */
package com.velnotia.weikefu.IMbean;

import android.content.Context;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.velnotia.weikefu.ui.ChatActivity;

/**
 * The pending friend requests as one row: the newest request and the number pending. Its type is
 * System, so it never equals the requester's C2C conversation.
 */
public class FriendshipConversation extends Conversation {

    private TIMFriendFutureItem lastMessage;
    private long unreadCount;

    public FriendshipConversation(TIMFriendFutureItem message) {
        type = TIMConversationType.System;
        setLastMessage(message);
    }

    public void setLastMessage(TIMFriendFutureItem message) {
        lastMessage = message;
        // identify follows each new request, so the row's peer and its equality change when a
        // request from someone else arrives.
        identify = message.getIdentifier();
    }

    public void setUnreadCount(long count) {
        unreadCount = count;
    }

    @Override
    public String getLastMessageSummary() {
        // Null wording becomes an empty string, so the row never shows "null".
        return lastMessage.getAddWording() == null ? "" : lastMessage.getAddWording();
    }

    @Override
    public long getLastMessageTime() {
        return lastMessage.getAddTime();
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }

    @Override
    public void readAllMessage() {
        unreadCount = 0;
    }

    @Override
    public void navToDetail(Context context) {
        // Opens a C2C chat with the requester instead of using this row's System type.
        ChatActivity.navToChat(context, identify, TIMConversationType.C2C);
    }
}
