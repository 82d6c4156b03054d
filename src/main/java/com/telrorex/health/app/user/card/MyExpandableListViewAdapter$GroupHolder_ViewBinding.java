/*
 * Binds the group row views of the card list to the fields of a GroupHolder, and releases them
 * again. The constructor looks up each view by id in the inflated row and stores it in the holder.
 * unbind nulls those same fields and then the stored target, so each binding can be released once.
 */
package com.telrorex.health.app.user.card;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class MyExpandableListViewAdapter$GroupHolder_ViewBinding<T extends MyExpandableListViewAdapter.GroupHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyExpandableListViewAdapter$GroupHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.ivCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'ivCardIcon'", ImageView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tvCardTime'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvDetailTag = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag, "field 'tvDetailTag'", TextView.class);
    target.cardUser = Utils.findRequiredViewAsType(source, R.id.card_user, "field 'cardUser'", CardView.class);
    target.ivCardType = Utils.findRequiredViewAsType(source, R.id.iv_card_type, "field 'ivCardType'", ImageView.class);
    // topDivider is taken from view_space as a plain View, so no type check applies to it.
    target.topDivider = Utils.findRequiredView(source, R.id.view_space, "field 'topDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, which reports a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCardIcon = null;
    target.tvCardName = null;
    target.tvCardTime = null;
    target.tvCardNumber = null;
    target.tvDetailTag = null;
    target.cardUser = null;
    target.ivCardType = null;
    target.topDivider = null;

    this.target = null;
  }
}
