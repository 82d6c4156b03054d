/*
 * Appends the logged-in user's token as a query parameter to a page URL.
 */
package com.telrorex.health.widget.tools;

import com.telrorex.common.util.StringUtils;

/**
 * Builds the web page URLs the app opens.
 */
public class UrlUtils {

    /**
     * 链接加上登录用户的 token，未登录时原样返回
     */
    public static String formatUrl(String url) {
        String token = UserManager.getInstance().getToken();
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(token)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Joins with & when a query already exists, so "page?id=1" becomes "page?id=1&token=abc"
        // and "page" becomes "page?token=abc".
        if (url.contains("?")) {
            builder.append("&token=");
        } else {
            builder.append("?token=");
        }
        return builder.append(token).toString();
    }
}
