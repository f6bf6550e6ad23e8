/* Stand-in for the Tencent IM SDK v3 (in memory, this process): conversation list and delete. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.IMCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The logged-in user's conversations. */
public class TIMManagerExt {
    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(IMCloud.conversations());
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        Iterator<TIMConversation> it = IMCloud.conversations().iterator();
        while (it.hasNext()) {
            TIMConversation c = it.next();
            if (c.getType() == type && c.getPeer().equals(peer)) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
