/* Stand-in for the Tencent IM SDK v3 (in memory, this process): text element. */
package com.tencent.imsdk;

/** A text part of a message. */
public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
