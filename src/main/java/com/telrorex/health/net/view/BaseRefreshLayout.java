package com.telrorex.health.net.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrorex.health.net.progress.ProgressIndicator;

/**
 * Loading overlay laid over an activity's content: a spinner with a message. It shows while a
 * request runs (show, beginRefresh) and goes away when it ends (hide, refreshComplete). While
 * shown it takes the touches meant for the screen below.
 */
public class BaseRefreshLayout extends FrameLayout implements ProgressIndicator {
    private TextView messageView;

    public BaseRefreshLayout(Context context) {
        super(context);
        // Clickable so that touches landing on the overlay are consumed instead of reaching the
        // views beneath it.
        setClickable(true);
        // Hidden until the first show.
        setVisibility(GONE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        box.addView(messageView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void show(boolean visible, String msg) {
        // Attach first: an overlay that was never added to the content view cannot be seen.
        attachToActivity();
        messageView.setText(msg);
        // A null or empty message hides the text and leaves only the spinner.
        messageView.setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        // False before the first show, because the overlay is not yet in the view tree.
        return getParent() != null && getVisibility() == VISIBLE;
    }

    @Override
    public void setMargin(int left, int top, int right, int bottom) {
        // The content view is a FrameLayout, so FrameLayout params are reused. Other params are
        // replaced with full-size ones, and their values are lost.
        LayoutParams params = getLayoutParams() instanceof LayoutParams ? (LayoutParams) getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    protected void beginRefresh() {
        show(true, null);
    }

    public void refreshComplete() {
        hide();
    }

    /**
     * The overlay joins the activity's content view the first time it is shown.
     */
    private void attachToActivity() {
        // Only an Activity context is attached. With any other context, show changes visibility
        // but the overlay never appears.
        if (getParent() == null && getContext() instanceof Activity) {
            ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
            // Margins set through setMargin before the first show are kept.
            if (getLayoutParams() == null) {
                setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // Added last, so it is drawn above the screen's own views.
            content.addView(this);
        }
    }
}
