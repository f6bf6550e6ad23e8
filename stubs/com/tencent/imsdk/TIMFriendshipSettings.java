/* Stand-in for the Tencent IM SDK v3 (in memory, this process): profile fields to fetch. */
package com.tencent.imsdk;

/** Profile flags and custom tags to fetch; accepted and ignored (profiles are always whole). */
public class TIMFriendshipSettings {

    public void setFlags(long flags) {
    }

    public void addCustomTag(String tag) {
    }
}
