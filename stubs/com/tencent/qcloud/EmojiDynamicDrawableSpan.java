/* Stand-in for the Tencent IM demo glue (presentation layer) over the IM SDK v3 stand-in: emoji image span. */
package com.tencent.qcloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/** Draws a bitmap in place of the spanned text, at the bitmap's size. */
public class EmojiDynamicDrawableSpan extends DynamicDrawableSpan {
    private final Context context;
    private final Bitmap bitmap;

    public EmojiDynamicDrawableSpan(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public Drawable getDrawable() {
        BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return d;
    }
}
