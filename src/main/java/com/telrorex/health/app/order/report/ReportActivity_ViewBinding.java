/*
 * Binds ReportActivity's report container field and its back button through ButterKnife. The
 * constructor fails if either view is missing from the source view, and clicks on the back view
 * reach OnBack through a debouncing listener. unbind nulls the field, detaches the listener and
 * throws if the bindings were already cleared.
 */
package com.telrorex.health.app.order.report;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    private View backView;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_report_body, "field 'mFrameLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnBack'");
        // Held only so unbind can remove the click listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnBack();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayout = null;

        backView.setOnClickListener(null);
        backView = null;

    }
}
