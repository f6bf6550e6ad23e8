/* Stand-in for the Tencent IM demo glue (presentation layer) over the IM SDK v3 stand-in: friend request presenter. */
package com.tencent.qcloud.presentation.presenter;

import android.util.Log;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.qcloud.presentation.viewfeature.FriendshipMessageView;

import java.util.List;

/** Gives a FriendshipMessageView the newest pending friend request. */
public class FriendshipManagerPresenter {
    private final FriendshipMessageView view;

    public FriendshipManagerPresenter(FriendshipMessageView view) {
        this.view = view;
    }

    /** When a request is pending: the newest one and the number pending. */
    public void getFriendshipLastMessage() {
        TIMFriendshipManager.getInstance().getPendencyList(new TIMValueCallBack<List<TIMFriendFutureItem>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("FriendshipPresenter", "getPendencyList failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriendFutureItem> items) {
                if (!items.isEmpty()) {
                    view.onGetFriendshipLastMessage(items.get(0), items.size());
                }
            }
        });
    }
}
