/* Stand-in for the Tencent IM SDK v3 (in memory, this process): profiles and pending friend requests. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.ArrayList;
import java.util.List;

/** Reads the profiles and friend requests held by IMCloud. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The known profiles in request order; unknown identifiers are skipped. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String id : identifiers) {
            if (IMCloud.profiles.containsKey(id)) {
                result.add(IMCloud.profiles.get(id));
            }
        }
        // Always succeeds here, unlike the real SDK, which can report a failed fetch through
        // onError.
        IMCloud.reply(cb, result, 0, null);
    }

    /** The logged-in user's pending friend requests, newest first. */
    public void getPendencyList(TIMValueCallBack<List<TIMFriendFutureItem>> cb) {
        List<TIMFriendFutureItem> items = IMCloud.requests.get(TIMManager.getInstance().loginUser);
        // Never fails and answers from memory, unlike the real SDK, which asks the server.
        IMCloud.reply(cb, items == null ? new ArrayList<TIMFriendFutureItem>() : new ArrayList<>(items), 0, null);
    }
}
