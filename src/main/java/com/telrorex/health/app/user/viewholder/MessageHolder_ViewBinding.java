/*
 * Connects MessageHolder's four views by id as optional lookups and clears them on unbind. The
 * holder constructor's ButterKnife.bind call leads to this constructor, so the fields are set
 * before that constructor checks rlNewsBody.
 */
package com.telrorex.health.app.user.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class MessageHolder_ViewBinding<T extends MessageHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MessageHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.textNewsTime = Utils.findOptionalViewAsType(source, R.id.tv_news_time, "field 'textNewsTime'", TextView.class);
        target.ivNewsTag = Utils.findOptionalViewAsType(source, R.id.iv_news_tag, "field 'ivNewsTag'", ImageView.class);
        target.textNewsContent = Utils.findOptionalViewAsType(source, R.id.tv_news_content, "field 'textNewsContent'", TextView.class);
        // If the layout has no rl_news_body, this stays null and the holder attaches no click
        // listener, so the row cannot open a detail page.
        target.rlNewsBody = Utils.findOptionalViewAsType(source, R.id.rl_news_body, "field 'rlNewsBody'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Bindings can be cleared only once; a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textNewsTime = null;
        target.ivNewsTag = null;
        target.textNewsContent = null;
        target.rlNewsBody = null;

        // Releasing the target lets a repeated unbind be detected and stops this object from
        // keeping the holder.
        this.target = null;
    }
}
