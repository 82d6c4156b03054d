package com.telrorex.health.net.progress;

/**
 * A loading indicator shown over a screen while a request runs.
 */
public interface ProgressIndicator {
    /**
     * With visible false the message is still set but nothing is shown, as in BaseRefreshLayout.
     */
    void show(boolean visible, String msg);

    void hide();

    boolean isShowing();

    void setMargin(int left, int top, int right, int bottom);
}
