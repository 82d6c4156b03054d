/*
 * Looks up each of the eight annotated views in the given source by its id and assigns it to the
 * matching field of WriteBankActivity, then clears them all again on unbind.
 */
package com.telrorex.health.app.order.pay;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;

public class WriteBankActivity_ViewBinding<T extends WriteBankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WriteBankActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the field, if the id is missing from the
    // layout or the view has the wrong type.
    target.titleRecycler = Utils.findRequiredViewAsType(source, R.id.title_recycler, "field 'titleRecycler'", BaseTitleView.class);
    target.textServiceName = Utils.findRequiredViewAsType(source, R.id.text_service_name, "field 'textServiceName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.rlProductMsg = Utils.findRequiredViewAsType(source, R.id.rl_product_msg, "field 'rlProductMsg'", RelativeLayout.class);
    target.editBankNo = Utils.findRequiredViewAsType(source, R.id.edit_bank_no, "field 'editBankNo'", EditText.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.editUserId = Utils.findRequiredViewAsType(source, R.id.edit_user_id, "field 'editUserId'", EditText.class);
    target.btnWriteNext = Utils.findRequiredViewAsType(source, R.id.btn_write_next, "field 'btnWriteNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once per binding. A second call throws because target was set to null at
    // the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views. Any code that uses them
    // after unbind will hit null.
    target.titleRecycler = null;
    target.textServiceName = null;
    target.tvProductPrice = null;
    target.rlProductMsg = null;
    target.editBankNo = null;
    target.editUserName = null;
    target.editUserId = null;
    target.btnWriteNext = null;

    this.target = null;
  }
}
