/*
 * Wires FeedBackActivity's views and clicks. The constructor finds the edit field and the save
 * button in the given root view and stores them into the activity's fields. It then sends clicks
 * on the save button and the back icon to onViewClick through debouncing listeners. unbind
 * reverses this, and a second call throws.
 */
package com.telrorex.health.app.user.help;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.ControlEditText;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a repeated call.
   */
  private FeedBackActivity target;

  private View viewButtonSave;

  private View viewBackFeed;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.editFeedBack = Utils.findRequiredViewAsType(source, R.id.edit_feed_back, "field 'editFeedBack'", ControlEditText.class);
    // One view serves both as the buttonSave field and as a click source, so it is found once and
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onViewClick'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    viewButtonSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_feed, "method 'onViewClick'");
    viewBackFeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFeedBack = null;
    target.buttonSave = null;

    viewButtonSave.setOnClickListener(null);
    // Both views are kept here only so their listeners can be detached in unbind.
    viewButtonSave = null;
    viewBackFeed.setOnClickListener(null);
    viewBackFeed = null;
  }
}
