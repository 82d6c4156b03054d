/* Stand-in for PushMessage of the app's push client library (com.app.msg.push, not served): one push message:
 * the channel (platform) it came through, its type ("00" open the app, "01" a page, "02" a web page), title and
 * link. */
package com.app.msg.push;

public class PushMessage {

    private final int platform;
    private final String type;
    private final String title;
    private final String url;

    public PushMessage(int platform, String type, String title, String url) {
        this.platform = platform;
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public int getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PushMessage{platform=" + platform + ", type=" + type + ", title=" + title + ", url=" + url + "}";
    }
}
