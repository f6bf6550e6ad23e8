/* Stand-in for the Tencent IM SDK v3 (in memory, this process): user config. */
package com.tencent.imsdk;

/** Settings applied through TIMManager.setUserConfig; the status listener is used by IMCloud. */
public class TIMUserConfig {
    TIMFriendshipSettings friendshipSettings;
    TIMUserStatusListener statusListener;

    public TIMUserConfig setFriendshipSettings(TIMFriendshipSettings settings) {
        friendshipSettings = settings;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        statusListener = listener;
        return this;
    }
}
