// Stand-in for the Umeng share SDK: a share image.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A share image from a resource (decoded on first use), a bitmap, or a url (not fetched). */
public class UMImage {
    private final Context context;
    private final int resId;
    private Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    /**
     * The url is ignored here, unlike Umeng, which loads the image from it.
     */
    public UMImage(Context context, String url) {
        this(context, 0);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(context, 0);
        this.bitmap = bitmap;
    }

    /** The image as a bitmap, or null when there is none (a url). */
    public Bitmap getBitmap() {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
