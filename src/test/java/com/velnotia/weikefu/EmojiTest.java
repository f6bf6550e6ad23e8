/*
 * Checks that emoji codes become image spans. The spans helper maps each DynamicDrawableSpan's
 * start to its end in a TreeMap, so the result prints in start order, such as {2=6}. One test
 * drives the grid, input and show views of EmojiActivity, and the other calls
 * MessageAdapter.changeStrTwo directly.
 */
package com.velnotia.weikefu;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import com.velnotia.weikefu.adpater.MessageAdapter;
import com.velnotia.weikefu.emoji.EmojiActivity;
import com.velnotia.weikefu.emoji.EmojiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    private static String spans(CharSequence text) {
        Spanned s = (Spanned) text;
        TreeMap<Integer, Integer> out = new TreeMap<>();
        for (Object span : s.getSpans(0, s.length(), DynamicDrawableSpan.class)) {
            out.put(s.getSpanStart(span), s.getSpanEnd(span));
        }
        return out.toString();
    }

    @Test
    public void gridInsertsCodeAsImageAndShowRendersIt() {
        EmojiActivity activity = Robolectric.setupActivity(EmojiActivity.class);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals(7, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(EmojiHelper.emoji_str.length, rv.getAdapter().getItemCount());
        TextView tv = (TextView) activity.findViewById(R.id.tv);
        tv.setText("hi");
        rv.getChildAt(1).findViewById(R.id.iv).performClick();
        // Cell 1 appends its code after hi, and the 4-character code becomes one span from 2 to 6.
        assertEquals("hi[撇嘴]", tv.getText().toString());
        assertEquals("{2=6}", spans(tv.getText()));
        // tv_one copies the text to tv_show with its span kept.
        activity.findViewById(R.id.tv_one).performClick();
        TextView show = (TextView) activity.findViewById(R.id.tv_show);
        assertEquals("hi[撇嘴]", show.getText().toString());
        assertEquals("{2=6}", spans(show.getText()));
        assertEquals("{0=4, 5=9}", spans(activity.changeStr("[撇嘴]a[微笑]")));
        // Adjacent codes give touching spans, 0 to 4 and 4 to 8, with no gap between them.
        assertEquals("{0=4, 4=8}", spans(activity.changeStrTwo("[微笑][微笑]")));
    }

    @Test
    public void changeStrTwoSpansEveryCodeInBothSpellings() {
        CharSequence s = MessageAdapter.changeStrTwo(RuntimeEnvironment.getApplication(), "/::Ba[微笑]b/::)");
        assertEquals("/::Ba[微笑]b/::)", s.toString());
        // Codes in both spellings get spans while the text stays as given: /::B at 0 to 4, the
        // bracket code at 5 to 9 and /::) at 10 to 14.
        assertEquals("{0=4, 5=9, 10=14}", spans(s));
        // A bracketed word that is not a known code gets no span.
        assertEquals("{}", spans(MessageAdapter.changeStrTwo(RuntimeEnvironment.getApplication(), "plain [笑]")));
    }
}
