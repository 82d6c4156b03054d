/*
 * Binds ReportDetailActivity's customer view, service info view and flow tag layout by id and type
 * through ButterKnife, and routes back button clicks through a debouncing listener to OnBack. Each
 * lookup is required, so a missing or wrongly typed view fails in the constructor. unbind clears
 * all three fields, removes the listener and throws when called a second time.
 */
package com.telrorex.health.app.order.report;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.app.order.report.view.BasicCustomerView;
import com.telrorex.health.app.order.report.view.ServiceObjectView;
import com.telrorex.health.widget.FlowTagLayout;

public class ReportDetailActivity_ViewBinding implements Unbinder {
    private ReportDetailActivity target;

    /**
     * Only the back view is kept, because it is the one whose listener unbind must remove.
     */
    private View backView;

    @UiThread
    public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mBasicView = Utils.findRequiredViewAsType(source, R.id.basic_view, "field 'mBasicView'", BasicCustomerView.class);
        target.mServiceInfoView = Utils.findRequiredViewAsType(source, R.id.service_info_view, "field 'mServiceInfoView'", ServiceObjectView.class);
        target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_tag, "field 'mFlowTagLayout'", FlowTagLayout.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnBack'");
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
        ReportDetailActivity target = this.target;
        // Nulling target first marks the bindings as cleared, so any later unbind hits the check
        // above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBasicView = null;
        target.mServiceInfoView = null;
        target.mFlowTagLayout = null;

        backView.setOnClickListener(null);
        backView = null;

    }
}
