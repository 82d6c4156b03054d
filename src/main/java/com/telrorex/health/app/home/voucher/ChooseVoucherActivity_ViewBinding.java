/*
 * Binds ChooseVoucherActivity's back button, voucher list and opt-out checkbox from the source
 * view, and routes back-button clicks to OnViewClick. The clicked view is kept in backView so
 * unbind can remove its listener after clearing the activity's fields.
 */
package com.telrorex.health.app.home.voucher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ChooseVoucherActivity_ViewBinding implements Unbinder {
    private ChooseVoucherActivity target;

    private View backView;

    @UiThread
    public ChooseVoucherActivity_ViewBinding(final ChooseVoucherActivity target, View source) {
        this.target = target;
        View view;
        // The back button is looked up once and then cast, since the same view serves both the
        // field and the click handler; the message names both.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'OnViewClick'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, then passes the view to OnViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClick(v);
            }
        });
        target.mRecycleVoucher = Utils.findRequiredViewAsType(source, R.id.recycle_voucher, "field 'mRecycleVoucher'", RecyclerView.class);
        target.mCheckBoxVoucher = Utils.findRequiredViewAsType(source, R.id.checkbox_voucher, "field 'mCheckBoxVoucher'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseVoucherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.mRecycleVoucher = null;
        target.mCheckBoxVoucher = null;
        // The anonymous listener holds the final target, so removing it keeps the view from
        // pointing back to the activity after unbind.
        backView.setOnClickListener(null);
        backView = null;
    }
}
