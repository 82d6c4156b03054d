/*
 * Binds the activity's back button, voucher list and checkbox from the inflated layout, and routes
 * back-button clicks to OnViewClick. unbind reverses this. Each required lookup throws if the id
 * is missing or the view has the wrong type. The bindings can be cleared only once.
 */
package com.telrorex.health.app.order.voucher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ChooseVoucherActivity_ViewBinding<T extends ChooseVoucherActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the click listener set on it.
     */
    private View backBtnView;

    @UiThread
    public ChooseVoucherActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'OnViewClick'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks before calling OnViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        target.mRecycleVoucher = Utils.findRequiredViewAsType(source, R.id.recycle_voucher, "field 'mRecycleVoucher'", RecyclerView.class);
        target.mCheckBoxVoucher = Utils.findRequiredViewAsType(source, R.id.checkbox_voucher, "field 'mCheckBoxVoucher'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.mRecycleVoucher = null;
        target.mCheckBoxVoucher = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;

        this.target = null;
    }
}
