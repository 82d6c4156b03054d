/*
 * Connects a PayCardDialog to its dialog_card_pay layout. The constructor finds six required views
 * by id, stores them in the dialog's fields, and routes clicks on the get-code text and the order
 * button to onViewClick. Both clickable views are also kept in private fields so that unbind can
 * remove their listeners. unbind clears all six fields, detaches both listeners and drops the
 * target; a second call throws IllegalStateException.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class PayCardDialog_ViewBinding<T extends PayCardDialog> implements Unbinder {
  protected T target;

  private View getCodeView;

  private View orderNowView;

  @UiThread
  public PayCardDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvTitle'", TextView.class);
    target.tvCodeMsg = Utils.findRequiredViewAsType(source, R.id.tv_code_msg, "field 'tvCodeMsg'", TextView.class);
    target.editLoginCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'editLoginCode'", EditText.class);
    // text_login_get_code is both a field and a click source, so it is found once as a plain View
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.text_login_get_code, "field 'textLoginGetCode' and method 'onViewClick'");
    target.textLoginGetCode = Utils.castView(view, R.id.text_login_get_code, "field 'textLoginGetCode'", TextView.class);
    getCodeView = view;
    // The debouncing listener ignores a second tap until it re-enables itself on the main thread,
    // so a double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvEditError = Utils.findRequiredViewAsType(source, R.id.tv_edit_error, "field 'tvEditError'", TextView.class);
    target.llCheckError = Utils.findRequiredViewAsType(source, R.id.ll_check_error, "field 'llCheckError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_order_now, "method 'onViewClick'");
    orderNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvCodeMsg = null;
    target.editLoginCode = null;
    target.textLoginGetCode = null;
    target.tvEditError = null;
    target.llCheckError = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    orderNowView.setOnClickListener(null);
    orderNowView = null;

    this.target = null;
  }
}
