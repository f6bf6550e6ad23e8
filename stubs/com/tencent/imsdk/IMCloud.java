/* Stand-in for the Tencent IM SDK v3 (in memory, this process): its cloud, the input a run or test gives it. */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server side: profiles, and each user's conversations and friend requests. */
public class IMCloud {
    static final Map<String, TIMUserProfile> profiles = new HashMap<>();
    static final Map<String, List<TIMConversation>> conversations = new HashMap<>();
    static final Map<String, List<TIMFriendFutureItem>> requests = new HashMap<>();

    public static void putProfile(String identifier, String nickName, String faceUrl, String state) {
        profiles.put(identifier, new TIMUserProfile(identifier, nickName, faceUrl, state));
    }

    /** A C2C text to the logged-in user: stored, unread +1, message listeners told. */
    public static void receive(String fromIdentifier, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        final TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMConversation c = conversation(TIMConversationType.C2C, fromIdentifier);
        c.add(msg, fromIdentifier);
        c.unread++;
        final List<TIMMessageListener> ls = new ArrayList<>(TIMManager.getInstance().listeners);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener l : ls) {
                    List<TIMMessage> msgs = new ArrayList<>();
                    msgs.add(msg);
                    l.onNewMessages(msgs);
                }
            }
        });
    }

    /** A friend request to the logged-in user, sent now. */
    public static void addFriendRequest(String identifier, String wording) {
        String user = user();
        if (!requests.containsKey(user)) {
            requests.put(user, new ArrayList<TIMFriendFutureItem>());
        }
        requests.get(user).add(0, new TIMFriendFutureItem(identifier, wording, System.currentTimeMillis() / 1000));
    }

    /** Logs the user out and calls the status listener's onForceOffline. */
    public static void forceOffline() {
        final TIMManager m = TIMManager.getInstance();
        m.loginUser = null;
        onMain(new Runnable() {
            @Override
            public void run() {
                if (m.userConfig != null && m.userConfig.statusListener != null) {
                    m.userConfig.statusListener.onForceOffline();
                }
            }
        });
    }

    /** Forgets everything: profiles, conversations, requests, listeners, config and login. */
    public static void reset() {
        profiles.clear();
        conversations.clear();
        requests.clear();
        TIMManager m = TIMManager.getInstance();
        m.listeners.clear();
        m.userConfig = null;
        m.loginUser = null;
        m.logLevel = null;
    }

    /** The logged-in user's conversation list itself (a new empty one when logged out). */
    public static List<TIMConversation> conversations() {
        String user = TIMManager.getInstance().loginUser;
        if (user != null && !conversations.containsKey(user)) {
            conversations.put(user, new ArrayList<TIMConversation>());
        }
        return user == null ? new ArrayList<TIMConversation>() : conversations.get(user);
    }

    /** The logged-in user's conversation with peer, created if missing. */
    static TIMConversation conversation(TIMConversationType type, String peer) {
        List<TIMConversation> list = conversations();
        for (TIMConversation c : list) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                return c;
            }
        }
        TIMConversation c = new TIMConversation(user(), type, peer);
        list.add(c);
        return c;
    }

    static String user() {
        if (TIMManager.getInstance().loginUser == null) {
            throw new IllegalStateException("nobody is logged in");
        }
        return TIMManager.getInstance().loginUser;
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** Calls cb on the main thread: onSuccess(value) for code 0, else onError(code, desc). */
    static <T> void reply(final TIMValueCallBack<T> cb, final T value, final int code, final String desc) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess(value);
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }
}
