/*
 * Pairs a decoded emoji bitmap with the text code it stands for; EmojiActivity builds these in
 * addAllEmoji and reads both fields through the getters.
 */
package com.velnotia.weikefu.emoji;

import android.graphics.Bitmap;

public class EmojiBean {
    public Bitmap emoji;
    public String emoji_str;

    public EmojiBean(Bitmap emoji, String emoji_str) {
        this.emoji = emoji;
        this.emoji_str = emoji_str;
    }

    public Bitmap getEmoji() {
        return emoji;
    }

    public void setEmoji(Bitmap emoji) {
        this.emoji = emoji;
    }

    public String getEmoji_str() {
        return emoji_str;
    }

    public void setEmoji_str(String emoji_str) {
        this.emoji_str = emoji_str;
    }
}
