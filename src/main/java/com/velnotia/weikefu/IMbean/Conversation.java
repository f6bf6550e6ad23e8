/*
 * Base for conversation-list rows. Subclasses supply the last message, the unread count and
 * navigation. This class holds the shared identify, type, name and url fields and defines ordering
 * and identity.
 */
package com.velnotia.weikefu.IMbean;

import android.content.Context;

import com.tencent.imsdk.TIMConversationType;

import java.util.Objects;

/**
 * A row of the conversation list. Sorts newest last message first; equal by identify and type.
 */
public abstract class Conversation implements Comparable<Conversation> {

    protected String identify;
    protected TIMConversationType type;
    protected String name;
    protected String url;

    public String getIdentify() {
        return identify;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The nickname set from the profile, else the identify. */
    public String getNickName() {
        return name == null || name.isEmpty() ? identify : name;
    }

    public void setNickName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public abstract String getLastMessageSummary();

    /** Seconds; 0 when there is none. */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    public abstract void readAllMessage();

    public abstract void navToDetail(Context context);

    @Override
    public int compareTo(Conversation other) {
        // The arguments are swapped so later times sort first. For rows with times 200 and 100,
        // compare(100, 200) = -1 for the 200 row, so it goes ahead. Rows with time 0 fall to the
        // end.
        return Long.compare(other.getLastMessageTime(), getLastMessageTime());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) {
            return false;
        }
        Conversation c = (Conversation) o;
        // Name, url and last message are ignored, so a refreshed row with the same peer and type
        // matches the old one in lookups such as List.indexOf.
        return type == c.type && Objects.equals(identify, c.identify);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so hash-based sets stay consistent with
        // equals.
        return Objects.hash(identify, type);
    }
}
