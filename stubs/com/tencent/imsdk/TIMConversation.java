/* Stand-in for the Tencent IM SDK v3 (in memory, this process): a conversation. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** One user's conversation with a peer: its messages (oldest first) and unread count. */
public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    public void setReadMessage() {
        unread = 0;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Stores msg as sent now by the logged-in user; fails when that is not this owner. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        // Only stores the message in this process's conversation, unlike the real SDK, which sends
        // it through the server to the peer.
        boolean ok = owner.equals(TIMManager.getInstance().loginUser);
        if (ok) {
            add(msg, owner);
        }
        IMCloud.reply(cb, msg, ok ? 0 : 6014, "not logged in as " + owner);
    }

    void add(TIMMessage msg, String sender) {
        msg.conversation = this;
        msg.sender = sender;
        msg.time = System.currentTimeMillis() / 1000;
        messages.add(msg);
    }
}
