/*
 * Static helpers with no state of their own; getImageUrl reads the client base URL and
 * getCommonParams reads the session's channel on each call.
 */
package com.telrorex.health.app.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.telrorex.common.net.ApiClient;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.List;

/**
 * What the client adds to what the server sends: full image URLs, the client's query parameters,
 * display texts and icons.
 */
public class ClientParams {

    /**
     * 图片地址：相对路径拼上服务器地址
     */
    public static String getImageUrl(String url) {
        // Null, empty and absolute http or https URLs come back unchanged, and so does every URL
        // when no base URL is set.
        if (StringUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String baseUrl = ApiClient.getBaseUrl();
        if (StringUtils.isEmpty(baseUrl)) {
            return url;
        }
        // The join keeps exactly one slash: base "B/" with "/p.png" gives "B/p.png", "B" with
        // "p.png" gives "B/p.png", and a single slash on either side is joined as it is.
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
            return baseUrl + "/" + url;
        }
        return baseUrl + url;
    }

    /**
     * H5 链接的客户端参数，以 "&" 开头接在已有参数后
     */
    public static String getCommonParams() {
        return "&platform=android&channel=" + UserInfoManager.getInstance().getChannel();
    }

    /**
     * 标签列表显示为一行
     */
    public static String formatTags(List<String> tags) {
        StringBuilder builder = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                if (StringUtils.isEmpty(tag)) {
                    continue;
                }
                // The separator goes only between kept tags: ["A", "", "B"] gives "A | B", and a
                // null list gives "".
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append(tag);
            }
        }
        return builder.toString();
    }

    /**
     * 一直旋转的动画（刷新图标）
     */
    public static ObjectAnimator createRotateAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // The animator is returned unstarted; because it repeats forever, it runs until the caller
        // cancels or ends it.
        return animator;
    }

    /**
     * 手表电量图标
     *
     * @param power 电量百分比
     */
    public static int getPowerIcon(String power) {
        int level = 0;
        try {
            // A null power also throws here and is caught, so any unparsable input counts as 0 and
            // shows the low icon.
            level = Integer.parseInt(power.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each band includes its upper bound: 25 is low, 26 is half, 75 is high, and 76 and above
        // is full; negative values are low.
        if (level <= 25) {
            return R.drawable.ic_watch_power_low;
        } else if (level <= 50) {
            return R.drawable.ic_watch_power_half;
        } else if (level <= 75) {
            return R.drawable.ic_watch_power_high;
        }
        return R.drawable.ic_watch_power_full;
    }

    /**
     * 星级，无法解析时为 0
     */
    public static float parseStar(String star) {
        try {
            // e.g. " 4.5 " gives 4.5, while null or text that is not a number gives 0 through the
            // catch.
            return Float.parseFloat(star.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * 性别："01" 为男，其他为女
     */
    public static String getSexText(String sex) {
        return "01".equals(sex) ? "男" : "女";
    }
}
