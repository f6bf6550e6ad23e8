/* Stand-in for the Tencent IM SDK v3 (in memory, this process): new message listener. */
package com.tencent.imsdk;

import java.util.List;

/** Told on the main thread about messages received by the logged-in user. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
