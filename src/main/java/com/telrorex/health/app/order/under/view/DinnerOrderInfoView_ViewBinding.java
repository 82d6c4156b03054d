/*
 * Connects the three TextView fields of a DinnerOrderInfoView to their views and later clears
 * them. The constructor looks up each id under source and casts the result to TextView. unbind
 * sets those fields and the stored target back to null.
 */
package com.telrorex.health.app.order.under.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class DinnerOrderInfoView_ViewBinding<T extends DinnerOrderInfoView> implements Unbinder {
    protected T target;

    @UiThread
    public DinnerOrderInfoView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not a TextView. The
        // quoted field name is used in that error message.
        target.mTvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mTvOrderName'", TextView.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
        target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call on the same object throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvOrderName = null;
        target.mTvOrderNumber = null;
        target.mTvOrderPrice = null;


        this.target = null;
    }
}
