/*
 * Wires PayFinishActivity's start button through ButterKnife. The constructor finds the button in
 * the source view, stores it in btnStart and routes its clicks through a debouncing listener to
 * OnViewClick. unbind undoes both and may run only once.
 */
package com.telrorex.health.app.order.pay;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class PayFinishActivity_ViewBinding implements Unbinder {
    private PayFinishActivity target;

    /**
     * Kept so unbind can detach the listener after the target's field is cleared.
     */
    private View buttonView;

    @UiThread
    public PayFinishActivity_ViewBinding(final PayFinishActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.button_start, "field 'btnStart' and method 'OnViewClick'");
        target.btnStart = Utils.castView(view, R.id.button_start, "field 'btnStart'", Button.class);
        buttonView = view;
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
        PayFinishActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnStart = null;

        buttonView.setOnClickListener(null);
        buttonView = null;

    }
}
