/*
 * Wires EditAddressActivity to its layout: the constructor looks up four views into the activity's
 * fields and attaches click listeners to three ids that all forward to OnViewClick, and unbind
 * undoes both. The clickable views are kept in fields so unbind can remove their listeners, and
 * unbind may run only once per binding.
 */
package com.telrorex.health.app.order.address;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class EditAddressActivity_ViewBinding implements Unbinder {

    private EditAddressActivity target;

    private View editCityView;

    private View saveView;

    private View backView;

    @UiThread
    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {

        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if the id is missing or has the wrong
        // type, so the layout and the fields must stay in step.
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_address_body, "field 'mFrameLayout'", FrameLayout.class);
        target.textViewTips = Utils.findRequiredViewAsType(source, R.id.text_city_tips, "field 'textViewTips'", TextView.class);
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_edit_address, "field 'editAddress'", EditText.class);
        target.textCity = Utils.findRequiredViewAsType(source, R.id.text_edit_city, "field 'textCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_edit_city, "method 'OnViewClick'");
        editCityView = view;
        // The debouncing listener ignores repeat taps that arrive before the previous one is
        // handled, so a quick double tap on save does not run the save branch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.OnViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'OnViewClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.OnViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_back, "method 'OnViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.OnViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        EditAddressActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayout = null;
        target.textViewTips = null;
        target.editAddress = null;
        target.textCity = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        editCityView.setOnClickListener(null);
        editCityView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
