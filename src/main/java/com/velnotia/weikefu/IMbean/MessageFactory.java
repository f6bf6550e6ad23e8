/*
 * Turns SDK messages into app Message objects in one place; callers must handle the null case.
 */
package com.velnotia.weikefu.IMbean;

import com.tencent.imsdk.TIMMessage;

/** Wraps IM messages for the app. */
public class MessageFactory {

    /** Null for null. */
    public static Message getMessage(TIMMessage message) {
        return message == null ? null : new Message(message);
    }
}
