/*
 * Binds the fields of a WatchSetDetailsActivity to views found under a root view, and connects its
 * four rows to onViewClicked through debounced click listeners. It keeps its own references to
 * those rows, so unbind can remove their listeners after nulling the activity's fields. Each
 * lookup fails if the id is missing or the view has another type. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.telrorex.health.app.smart.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class WatchSetDetailsActivity_ViewBinding<T extends WatchSetDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept apart from the target's fields, so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View rlPhoneBodyView;

  private View rlWatchVoiceBodyView;

  private View rlCloseWatchBodyView;

  private View rlUnbindWatchBodyView;

  @UiThread
  public WatchSetDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBaseDetail = Utils.findRequiredViewAsType(source, R.id.title_base_detail, "field 'titleBaseDetail'", BaseTitleView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
    View view;
    // The untyped view is fetched first and then cast, because it is also needed for the listener
    // and the kept reference. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.rl_phone_body, "field 'rlPhoneBody' and method 'onViewClicked'");
    target.rlPhoneBody = Utils.castView(view, R.id.rl_phone_body, "field 'rlPhoneBody'", RelativeLayout.class);
    rlPhoneBodyView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread runs its
    // re-enable step, across all bound rows, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The location switch, the icons and the rows that have no click binding are only looked up
    // here; nothing listens to them.
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.watchLocationSwitch = Utils.findRequiredViewAsType(source, R.id.watch_location_switch, "field 'watchLocationSwitch'", Switch.class);
    target.rlLocationBody = Utils.findRequiredViewAsType(source, R.id.rl_location_body, "field 'rlLocationBody'", RelativeLayout.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'imgHeart'", ImageView.class);
    target.heartTestSwitch = Utils.findRequiredViewAsType(source, R.id.heart_test_switch, "field 'heartTestSwitch'", Switch.class);
    target.rlHeartBody = Utils.findRequiredViewAsType(source, R.id.rl_heart_body, "field 'rlHeartBody'", RelativeLayout.class);
    target.imgWatch = Utils.findRequiredViewAsType(source, R.id.img_watch, "field 'imgWatch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_watch_voice_body, "field 'rlWatchVoiceBody' and method 'onViewClicked'");
    target.rlWatchVoiceBody = Utils.castView(view, R.id.rl_watch_voice_body, "field 'rlWatchVoiceBody'", RelativeLayout.class);
    rlWatchVoiceBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgCloseWatch = Utils.findRequiredViewAsType(source, R.id.img_close_watch, "field 'imgCloseWatch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_close_watch_body, "field 'rlCloseWatchBody' and method 'onViewClicked'");
    target.rlCloseWatchBody = Utils.castView(view, R.id.rl_close_watch_body, "field 'rlCloseWatchBody'", RelativeLayout.class);
    rlCloseWatchBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgUnbindWatch = Utils.findRequiredViewAsType(source, R.id.img_unbind_watch, "field 'imgUnbindWatch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_unbind_watch_body, "field 'rlUnbindWatchBody' and method 'onViewClicked'");
    target.rlUnbindWatchBody = Utils.castView(view, R.id.rl_unbind_watch_body, "field 'rlUnbindWatchBody'", RelativeLayout.class);
    rlUnbindWatchBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so a second call throws here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBaseDetail = null;
    target.imgPhone = null;
    target.rlPhoneBody = null;
    target.imgLocation = null;
    target.watchLocationSwitch = null;
    target.rlLocationBody = null;
    target.imgHeart = null;
    target.heartTestSwitch = null;
    target.rlHeartBody = null;
    target.imgWatch = null;
    target.rlWatchVoiceBody = null;
    target.imgCloseWatch = null;
    target.rlCloseWatchBody = null;
    target.imgUnbindWatch = null;
    target.rlUnbindWatchBody = null;

    // The anonymous listeners hold the activity through target, so removing them from the rows
    // drops that reference.
    rlPhoneBodyView.setOnClickListener(null);
    rlPhoneBodyView = null;
    rlWatchVoiceBodyView.setOnClickListener(null);
    rlWatchVoiceBodyView = null;
    rlCloseWatchBodyView.setOnClickListener(null);
    rlCloseWatchBodyView = null;
    rlUnbindWatchBodyView.setOnClickListener(null);
    rlUnbindWatchBodyView = null;

    this.target = null;
  }
}
