/*
 * Binds the five views of the hospital search screen into HospitalActivity fields by id and clears
 * them again; no click listeners are attached here, and the activity sets its own listeners in
 * code.
 */
package com.telrorex.health.app.order.under.hospital;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.view.StatusView;

public class HospitalActivity_ViewBinding<T extends HospitalActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HospitalActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing from source, so the layout must supply all
        // five ids.
        target.hospitalTitle = Utils.findRequiredViewAsType(source, R.id.title_hospital, "field 'hospitalTitle'", BaseTitleView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.mKeywordText = Utils.findRequiredViewAsType(source, R.id.input_edittext, "field 'mKeywordText'", AutoCompleteTextView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'statusView'", StatusView.class);
        target.llHotTips = Utils.findRequiredViewAsType(source, R.id.ll_hot_tips, "field 'llHotTips'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.hospitalTitle = null;
            target.recycleView = null;
            target.mKeywordText = null;
            target.statusView = null;
            target.llHotTips = null;
            // Dropping target last makes any further unbind call fail above.
            this.target = null;
        }
    }
}
