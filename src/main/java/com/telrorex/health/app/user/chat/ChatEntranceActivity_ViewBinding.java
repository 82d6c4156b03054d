/*
 * Connects ChatEntranceActivity to its layout: fills titleView and sends clicks on the online and
 * phone buttons to OnViewClick. Both button views are kept in fields so unbind can remove their
 * listeners. unbind then clears titleView and the target, so a second call throws.
 */
package com.telrorex.health.app.user.chat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class ChatEntranceActivity_ViewBinding<T extends ChatEntranceActivity> implements Unbinder {
  protected T target;

  private View view2131755199;

  private View view2131755198;

  @UiThread
  public ChatEntranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_chat, "field 'titleView'", BaseTitleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_for_online, "method 'OnViewClick'");
    view2131755199 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a quick double tap calls OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_for_phone, "method 'OnViewClick'");
    view2131755198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;

    // Removing the listeners releases the anonymous listeners, which hold the activity as target.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755198.setOnClickListener(null);
    view2131755198 = null;

    this.target = null;
  }
}
