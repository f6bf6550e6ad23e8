/* Stand-in for the Tencent IM SDK v3 (in memory, this process): init, user config, login and message listeners. */
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Entry point: the session of this process; the data lives in IMCloud. */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    TIMLogLevel logLevel;
    TIMUserConfig userConfig;
    String loginUser;
    final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TIMLogLevel level) {
        // Only stores the level, unlike the real SDK, which also sets itself up here.
        logLevel = level;
    }

    public TIMLogLevel getLogLevel() {
        return logLevel;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /** Fails for an empty identifier or userSig, else logs that user in. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        // Any non-empty userSig is accepted, unlike the real SDK, which checks the signature with
        // the server, so a bad one still logs in here.
        boolean bad = identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty();
        if (!bad) {
            loginUser = identifier;
        }
        done(cb, bad ? 6017 : 0);
    }

    public void logout(TIMCallBack cb) {
        loginUser = null;
        done(cb, 0);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversation with peer, created if missing; null when logged out. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return loginUser == null ? null : IMCloud.conversation(type, peer);
    }

    private void done(final TIMCallBack cb, final int code) {
        IMCloud.onMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, "identifier or userSig is empty");
                }
            }
        });
    }
}
