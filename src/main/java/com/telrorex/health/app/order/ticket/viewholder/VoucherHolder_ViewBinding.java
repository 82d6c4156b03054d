/*
 * Fills a VoucherHolder's view fields from its item view and clears them again. The constructor
 * looks up each id in the source view and assigns the result to the matching holder field. unbind
 * sets every field to null and can run only once per binding.
 */
package com.telrorex.health.app.order.ticket.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class VoucherHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which marks this binding as cleared.
   */
  private VoucherHolder target;

  @UiThread
  public VoucherHolder_ViewBinding(VoucherHolder target, View source) {
    this.target = target;

    target.ivCheckedTag = Utils.findRequiredViewAsType(source, R.id.image_check_tag, "field 'ivCheckedTag'", ImageView.class);
    target.textTicketName = Utils.findRequiredViewAsType(source, R.id.text_ticket_name, "field 'textTicketName'", TextView.class);
    target.textTermTime = Utils.findRequiredViewAsType(source, R.id.text_start_end_time, "field 'textTermTime'", TextView.class);
    target.textVoucherValue = Utils.findRequiredViewAsType(source, R.id.text_ticket_value, "field 'textVoucherValue'", TextView.class);
    target.ivMoneyTag = Utils.findRequiredViewAsType(source, R.id.iv_money_tag, "field 'ivMoneyTag'", ImageView.class);
    target.textMinus = Utils.findRequiredViewAsType(source, R.id.text_minus, "field 'textMinus'", TextView.class);
    target.tvFitDes = Utils.findRequiredViewAsType(source, R.id.tv_fit_des, "field 'tvFitDes'", TextView.class);
    target.buttonUse = Utils.findRequiredViewAsType(source, R.id.btn_for_use, "field 'buttonUse'", Button.class);
    target.rlSpreadTag = Utils.findRequiredViewAsType(source, R.id.rl_detail_tag, "field 'rlSpreadTag'", RelativeLayout.class);
    target.tvSpreadTag = Utils.findRequiredViewAsType(source, R.id.tv_detail_tag, "field 'tvSpreadTag'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_spread, "field 'ivArrow'", ImageView.class);
    target.llBottomBody = Utils.findRequiredViewAsType(source, R.id.ll_head_three, "field 'llBottomBody'", LinearLayout.class);
    target.rlHeadOne = Utils.findRequiredViewAsType(source, R.id.rl_head_one, "field 'rlHeadOne'", RelativeLayout.class);
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivHeadBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherHolder target = this.target;
    // A second unbind throws here instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the holder.
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views, so the holder must not
    // be bound to data after this.
    target.ivCheckedTag = null;
    target.textTicketName = null;
    target.textTermTime = null;
    target.textVoucherValue = null;
    target.ivMoneyTag = null;
    target.textMinus = null;
    target.tvFitDes = null;
    target.buttonUse = null;
    target.rlSpreadTag = null;
    target.tvSpreadTag = null;
    target.ivArrow = null;
    target.llBottomBody = null;
    target.rlHeadOne = null;
    target.ivHeadBg = null;
  }
}
