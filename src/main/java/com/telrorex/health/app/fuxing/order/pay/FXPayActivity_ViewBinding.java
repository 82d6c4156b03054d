/*
 * Connects FXPayActivity to its layout with ButterKnife: the constructor looks up each view by id,
 * stores it in the matching field of target, and sends clicks on the three payment icons, the
 * start-pay text and the three payment rows to target.onViewClicked. Each view that gets a
 * listener is also kept in a private field of this class, so unbind can detach the listener later.
 * The constructor must run before unbind. unbind clears every field it set and then the target
 * reference, so a second unbind call fails at the null check.
 */
package com.telrorex.health.app.fuxing.order.pay;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.common.widgets.view.CustomListView;
import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class FXPayActivity_ViewBinding<T extends FXPayActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; while it is null, any further unbind call
   * throws.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other private View
   * fields follow the same pattern.
   */
  private View viewIvPayWx;

  private View viewIvPayAli;

  private View viewIvPayCard;

  private View viewTvStartPay;

  private View viewRlPayWeixin;

  private View viewRlPayAlipay;

  private View viewRlPayCollection;

  /**
   * Utils.findRequiredView throws if an id is missing from source, so every id bound here must
   * exist in the inflated layout. The quoted text is only used to build that error message.
   */
  @UiThread
  public FXPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titlePay = Utils.findRequiredViewAsType(source, R.id.title_pay, "field 'titlePay'", BaseTitleView.class);
    view = Utils.findRequiredView(source, R.id.iv_pay_wx, "field 'ivPayWx' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView and throws otherwise, instead of
    // failing later with a ClassCastException.
    target.ivPayWx = Utils.castView(view, R.id.iv_pay_wx, "field 'ivPayWx'", ImageView.class);
    viewIvPayWx = view;
    // DebouncingOnClickListener ignores rapid repeat clicks. All seven listeners forward to the
    // same onViewClicked method, so target has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_ali, "field 'ivPayAli' and method 'onViewClicked'");
    target.ivPayAli = Utils.castView(view, R.id.iv_pay_ali, "field 'ivPayAli'", ImageView.class);
    viewIvPayAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_card, "field 'ivPayCard' and method 'onViewClicked'");
    target.ivPayCard = Utils.castView(view, R.id.iv_pay_card, "field 'ivPayCard'", ImageView.class);
    viewIvPayCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_pay, "field 'tvStartPay' and method 'onViewClicked'");
    target.tvStartPay = Utils.castView(view, R.id.tv_start_pay, "field 'tvStartPay'", TextView.class);
    viewTvStartPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_weixin, "field 'rlPayWeixin' and method 'onViewClicked'");
    target.rlPayWeixin = Utils.castView(view, R.id.rl_pay_weixin, "field 'rlPayWeixin'", RelativeLayout.class);
    viewRlPayWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, so no private field is needed to undo it.
    target.llLineWxPay = Utils.findRequiredViewAsType(source, R.id.ll_line_wx_pay, "field 'llLineWxPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_alipay, "field 'rlPayAlipay' and method 'onViewClicked'");
    target.rlPayAlipay = Utils.castView(view, R.id.rl_pay_alipay, "field 'rlPayAlipay'", RelativeLayout.class);
    viewRlPayAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLineAliPay = Utils.findRequiredViewAsType(source, R.id.ll_line_ali_pay, "field 'llLineAliPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_collection, "field 'rlPayCollection' and method 'onViewClicked'");
    target.rlPayCollection = Utils.castView(view, R.id.rl_pay_collection, "field 'rlPayCollection'", RelativeLayout.class);
    viewRlPayCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The goods list comes from the custom_goods_list id, so the field name and the id differ.
    target.lvGoodsItem = Utils.findRequiredViewAsType(source, R.id.custom_goods_list, "field 'lvGoodsItem'", CustomListView.class);
  }

  /**
   * Nulls the activity's view fields, so the views can be garbage-collected once the activity is
   * gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlePay = null;
    target.ivPayWx = null;
    target.ivPayAli = null;
    target.ivPayCard = null;
    target.tvStartPay = null;
    target.rlPayWeixin = null;
    target.llLineWxPay = null;
    target.rlPayAlipay = null;
    target.llLineAliPay = null;
    target.rlPayCollection = null;
    target.lvGoodsItem = null;

    // Each anonymous listener holds target, so the listener is removed before the stored view
    // reference is dropped.
    viewIvPayWx.setOnClickListener(null);
    viewIvPayWx = null;
    viewIvPayAli.setOnClickListener(null);
    viewIvPayAli = null;
    viewIvPayCard.setOnClickListener(null);
    viewIvPayCard = null;
    viewTvStartPay.setOnClickListener(null);
    viewTvStartPay = null;
    viewRlPayWeixin.setOnClickListener(null);
    viewRlPayWeixin = null;
    viewRlPayAlipay.setOnClickListener(null);
    viewRlPayAlipay = null;
    viewRlPayCollection.setOnClickListener(null);
    viewRlPayCollection = null;

    // Clearing target last makes any later unbind throw at the guard above.
    this.target = null;
  }
}
