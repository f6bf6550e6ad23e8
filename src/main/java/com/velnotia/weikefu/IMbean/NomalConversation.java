/*
 * Backs a list row with a live TIMConversation. Unread count and read marking go straight to the
 * SDK, while the last message is whatever the caller last set.
 */
package com.velnotia.weikefu.IMbean;

import android.content.Context;

import com.tencent.imsdk.TIMConversation;
import com.velnotia.weikefu.ui.ChatActivity;

/** A C2C or group conversation of the IM SDK with the last message shown for it. */
public class NomalConversation extends Conversation {

    private final TIMConversation conversation;
    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        // Peer and type are copied once, so equality uses the SDK conversation's values as they
        // were at construction.
        identify = conversation.getPeer();
        type = conversation.getType();
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        // With no last message set, the time is 0, which sorts this row after all others.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        conversation.setReadMessage();
    }

    @Override
    public void navToDetail(Context context) {
        ChatActivity.navToChat(context, identify, type);
    }
}
