/*
 * Connects a ShareBottomDialog to its layout by finding the cancel text and the two share tiles by
 * id and storing them in the dialog's fields. It sets no listeners, since the dialog wires its own
 * clicks in onCreate. unbind clears the three fields and the target, and throws if called a second
 * time.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ShareBottomDialog_ViewBinding<T extends ShareBottomDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShareBottomDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBottomCancel = Utils.findRequiredViewAsType(source, R.id.tv_bottom_cancel, "field 'tvBottomCancel'", TextView.class);
    target.llWeixinFriend = Utils.findRequiredViewAsType(source, R.id.layout_custom_share_weixin, "field 'llWeixinFriend'", LinearLayout.class);
    target.llFriendCircle = Utils.findRequiredViewAsType(source, R.id.layout_custom_share_friend, "field 'llFriendCircle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBottomCancel = null;
    target.llWeixinFriend = null;
    target.llFriendCircle = null;

    this.target = null;
  }
}
