/* Stand-in for ShareAction of Umeng share (com.umeng.socialize, not served): a share to one platform. No share
 * app is installed here, so share() reports onStart and then onError to the callback, on the main thread; a test
 * may install one (setAppInstalled), and then the user completes the share: onStart, then onResult. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static boolean appInstalled;
    private static String lastShared;

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    /**
     * The activity is ignored here; Umeng's ShareAction opens the share app from it.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        final UMWeb page = media;
        final boolean installed = appInstalled;
        lastShared = target + " " + page;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(target);
                    if (installed) {
                        listener.onResult(target);
                    } else {
                        listener.onError(target, new IllegalStateException("no app for " + target
                                + " is installed to share " + page));
                    }
                }
            }
        });
    }

    /**
     * For tests: whether the share apps are installed (none is, unless a test installs them).
     */
    public static void setAppInstalled(boolean installed) {
        appInstalled = installed;
    }

    /**
     * For tests: the last share handed over, as its platform and page: WEIXIN "title" (url); null before any.
     */
    public static String lastShared() {
        return lastShared;
    }
}
