/* Stand-in for the Tencent IM demo glue (presentation layer) over the IM SDK v3 stand-in: friend request view. */
package com.tencent.qcloud.presentation.viewfeature;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

/** A screen showing pending friend requests, fed by FriendshipManagerPresenter. */
public interface FriendshipMessageView {
    void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unreadCount);

    void onGetFriendshipMessage(List<TIMFriendFutureItem> message);
}
