/*
 * Connects CommissionHolder's two text fields to views in the item layout and clears them again on
 * unbind. The holder's ButterKnife.bind call is what leads to this constructor running.
 */
package com.telrorex.health.app.user.viewholder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class CommissionHolder_ViewBinding<T extends CommissionHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CommissionHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null instead of throwing when the id is missing, which
        // matches the @Nullable fields.
        target.mTvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPay = Utils.findOptionalViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Bindings can be cleared only once; a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;
        target.mTvPay = null;

        // Dropping the target is what lets a repeated unbind be detected.
        this.target = null;
    }
}
