/*
 * Thin wrapper that gives a TIMMessage a plain-text summary for list rows and chat lines.
 */
package com.velnotia.weikefu.IMbean;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/** An IM message as the app shows it; the summary is its text. */
public class Message {

    private final TIMMessage message;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /** The text of its text elements, joined. */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        // Other element types add nothing, so a message with no text element yields an empty
        // string.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                // Texts are appended with no separator, so elements "ab" and "cd" give "abcd".
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }
}
