// Stand-in for the Umeng share SDK: the share action.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Shares a web page to WeChat (chat or Moments) through the WeChat open SDK. */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Tells onStart, then sends the page to WeChat; onError when WeChat is missing or refuses. */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (!api.isWXAppInstalled()) {
            fail("微信未安装");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(web.getUrl()));
        msg.title = web.getTitle();
        msg.description = web.getDescription();
        Bitmap thumb = web.getThumb() == null ? null : web.getThumb().getBitmap();
        if (thumb != null) {
            // WeChat limits thumbnail size, so scale down to at most 120 px a side.
            float s = Math.min(1f, 120f / Math.max(thumb.getWidth(), thumb.getHeight()));
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, Math.max(1, (int) (thumb.getWidth() * s)),
                    Math.max(1, (int) (thumb.getHeight() * s)), true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Every platform except WEIXIN_CIRCLE goes to a WeChat chat here, unlike Umeng, which
        // shares to the chosen platform.
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Success is never reported here, and neither onResult nor onCancel is called, unlike
        // Umeng, which reports how the share ended.
        if (!api.sendReq(req)) {
            fail("微信分享失败");
        }
    }

    private void fail(String message) {
        if (listener != null) {
            listener.onError(platform, new Throwable(message));
        }
    }
}
