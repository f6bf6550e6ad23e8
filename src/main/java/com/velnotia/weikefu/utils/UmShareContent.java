/*
 * Bundles the link, title, per-channel texts and image for one share through the UMeng share SDK.
 * Each constructor fills the fields, appending the link to the weibo text and copying that result
 * into the SMS text. It then calls correctShareParameters, which shortens long weibo text and
 * supplies a default image.
 */
package com.velnotia.weikefu.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.velnotia.weikefu.R;
import com.umeng.socialize.media.UMImage;

public class UmShareContent {
    /**
     * Launcher icon resource, decoded into the share image whenever none is given.
     */
    private static final int DEFAULT_IMAGE = R.mipmap.ic_launcher;

    public String urlStr;
    public String shareStr;
    public String weiboStr;
    public String circleStr;
    public String smsStr;
    public String titleStr;
    public UMImage umImage;

    /**
     * Needed only by correctShareParameters; when it is null, that method leaves the text and
     * image as they are.
     */
    private Context context;


    public UmShareContent(Context context, String urlStr, String titleStr, String weiboStr, String shareStr, UMImage umImage, double commission) {
        this.context = context;
        this.urlStr = urlStr;
        this.titleStr = titleStr;
        // circleStr keeps the bare text, while weiboStr and smsStr carry the text followed
        // directly by the link, with no separator.
        this.circleStr = weiboStr;
        this.weiboStr = weiboStr + this.urlStr;
        this.shareStr = shareStr;
        this.smsStr =  this.weiboStr;
        this.umImage = umImage;
        correctShareParameters();
    }

    public UmShareContent(Context context, String urlStr, String titleStr, String weiboStr, String shareStr, UMImage umImage) {
        this.context = context;
        this.urlStr = String.format("%s", urlStr);
        this.titleStr = titleStr;
        this.circleStr = weiboStr;
        this.weiboStr = weiboStr + this.urlStr;
        this.shareStr = shareStr;
        this.smsStr =  this.weiboStr;
        this.umImage = umImage;
        correctShareParameters();
    }

    public UmShareContent(Context context, boolean isAuction, long shareID, String titleStr, String weiboStr , String shareStr, UMImage umImage, double commission) {
        this.context = context;
        // Here the link is just the share ID in decimal, so an ID of 42 gives "42" and weiboStr
        // ends in that number.
        urlStr = "" + shareID;
        this.titleStr = titleStr;
        this.circleStr = weiboStr;
        this.weiboStr = weiboStr + urlStr;
        this.shareStr = shareStr;
        this.smsStr =  this.weiboStr;
        this.umImage = umImage;
        correctShareParameters();
    }

    /**
     * Re-runs the correction, so passing null falls back to the default image again.
     */
    public void setUmImage(UMImage mUmImage) {
        this.umImage = mUmImage;
        correctShareParameters();
    }

    private void setupUrl(int type) {
        switch (type) {
            case 0:
                this.urlStr = String.format("%s?type=5", "");
                break;

            case 1:
            case 4:
                this.urlStr = String.format("%s?type=2", "");
                break;

            case 2:
                this.urlStr = String.format("%s?type=1", "");
                break;
        }
    }

    public void correctShareParameters() {
        if (context == null) {
            return;
        }

        // Only text longer than 140 characters is shortened. The check reads urlStr but cuts
        // weiboStr, which ends with urlStr. For example, text ending "?a=1&title=abc" is cut just
        // before "&title=" and becomes "...?a=1&title=". This drops only the title value, so the
        // result may still be over 140.
        if (this.weiboStr.length() > 140) {
            if (this.urlStr.contains("title=")) {
                this.weiboStr = this.weiboStr.substring(0, this.weiboStr.lastIndexOf("title=") - 1);

                this.weiboStr += "&title=";
            }
        }


        // The default image is decoded from resources on each call in which umImage is still null.
        if (this.umImage == null) {

            this.umImage = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), DEFAULT_IMAGE));

        }
    }
}
