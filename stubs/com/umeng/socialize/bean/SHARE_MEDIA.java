// Stand-in for the Umeng share SDK: the share platforms.
package com.umeng.socialize.bean;

/** Share platforms: WeChat chat and WeChat Moments. */
public enum SHARE_MEDIA {
    /**
     * Umeng defines many more platforms.
     */
    WEIXIN, WEIXIN_CIRCLE
}
