/* Stand-in for SHARE_MEDIA of Umeng share (com.umeng.socialize, not served): the platforms the app shares to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /** WeChat chat (to a friend) */
    WEIXIN,
    /** WeChat moments */
    WEIXIN_CIRCLE
}
