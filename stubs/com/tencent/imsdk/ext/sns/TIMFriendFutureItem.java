/* Stand-in for the Tencent IM SDK v3 (in memory, this process): a pending friend request. */
package com.tencent.imsdk.ext.sns;

/** A friend request sent to the logged-in user (made by IMCloud.addFriendRequest). */
public class TIMFriendFutureItem {
    private final String identifier;
    private final String addWording;
    private final long addTime;

    public TIMFriendFutureItem(String identifier, String addWording, long addTime) {
        this.identifier = identifier;
        this.addWording = addWording;
        this.addTime = addTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getAddWording() {
        return addWording;
    }

    public long getAddTime() {
        return addTime;
    }
}
