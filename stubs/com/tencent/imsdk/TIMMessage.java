/* Stand-in for the Tencent IM SDK v3 (in memory, this process): a message. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A message made of elements; conversation, sender and time are set when stored. */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;
    String sender = "";
    long time = System.currentTimeMillis() / 1000;

    /** Returns 0 on success, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** True for a message not stored yet or sent by the conversation's owner. */
    public boolean isSelf() {
        return conversation == null || sender.equals(conversation.owner);
    }

    public long timestamp() {
        return time;
    }
}
