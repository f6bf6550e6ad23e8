/* Stand-in for the Tencent IM SDK v3 (in memory, this process): user status listener. */
package com.tencent.imsdk;

/** Told when the logged-in user is forced offline or the signature expires. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
