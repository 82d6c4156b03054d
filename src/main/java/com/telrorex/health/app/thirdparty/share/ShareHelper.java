/*
 * Turns a share dialog's channel code into a share platform and sends a web page card there. url
 * becomes the link, title and description its text and thumb its image, and the outcome goes to
 * the optional listener.
 */
package com.telrorex.health.app.thirdparty.share;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to the channel picked in ShareBottomDialog, through Umeng share.
 */
public class ShareHelper {

    /**
     * ShareBottomDialog 的渠道：微信好友、朋友圈
     */
    private static final int CHANNEL_WEIXIN = 4354;
    private static final int CHANNEL_WEIXIN_CIRCLE = 4355;

    public static void share(Activity activity, int channel, String url, String title, String description,
                             UMImage thumb) {
        // Shares without a result callback.
        share(activity, channel, url, title, description, thumb, null);
    }

    /**
     * @param listener 分享结果回调，可为 null
     */
    public static void share(Activity activity, int channel, String url, String title, String description,
                             UMImage thumb, UMShareListener listener) {
        SHARE_MEDIA platform;
        // Only the two channel codes map to a platform; any other code is logged and nothing is
        // shared.
        if (channel == CHANNEL_WEIXIN) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (channel == CHANNEL_WEIXIN_CIRCLE) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else {
            Logger.d("share: unknown channel " + channel);
            return;
        }
        // A null activity or url ends the call quietly, after the channel check and with no log.
        if (activity == null || url == null) {
            return;
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // With no thumb, the page is sent without an image.
        if (thumb != null) {
            web.setThumb(thumb);
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }
}
