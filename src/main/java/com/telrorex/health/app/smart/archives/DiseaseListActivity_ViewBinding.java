/*
 * Binds the title, flow layout and clear button of a DiseaseListActivity to its fields, looking
 * each up by id and failing with the field name in the message when a view is missing or of the
 * wrong type. The clear button gets a debouncing click listener that forwards to OnViewClick.
 * unbind() nulls the fields and the listener, and throws if called a second time.
 */
package com.telrorex.health.app.smart.archives;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.BaseTitleView;

public class DiseaseListActivity_ViewBinding<T extends DiseaseListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been cleared.
     */
    private View unChooseView;

    @UiThread
    public DiseaseListActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.titleDisease = Utils.findRequiredViewAsType(view, R.id.title_choose_disease, "field 'titleDisease'", BaseTitleView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(view, R.id.auto_flow_layout, "field 'mFlowLayout'", AutoFlowLayout.class);
        View view1 = Utils.findRequiredView(view, R.id.btn_unchoose, "field 'btnUnChoose' and method 'OnViewClick'");
        target.btnUnChoose = Utils.castView(view1, R.id.btn_unchoose, "field 'btnUnChoose'", Button.class);
        unChooseView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnViewClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of unbind, so a null here marks a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleDisease = null;
        target.mFlowLayout = null;
        target.btnUnChoose = null;

        unChooseView.setOnClickListener(null);
        unChooseView = null;

        this.target = null;
    }
}
