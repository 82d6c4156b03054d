/*
 * Binds the change-mobile screen's views to ChangeMobileActivity's fields. It routes clicks on the
 * back icon, the get-code text and the submit button to onViewClick, and unbind undoes all of
 * this. The constructor runs on the UI thread with the inflated layout as source, and unbind may
 * be called only once.
 */
package com.telrorex.health.app.user.seek;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
    private ChangeMobileActivity target;

    private View viewBackReMobile;
    private View viewTextGetCode;
    private View viewButtonReMobile;

    @UiThread
    public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: ButterKnife's Utils throws if the id is absent or the view has
        // another type, and the quoted text names the field or method in that error.
        target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
        target.editNewNumber = Utils.findRequiredViewAsType(source, R.id.edit_rename_mobile, "field 'editNewNumber'", EditText.class);
        target.editTextCode = Utils.findRequiredViewAsType(source, R.id.edit_recode, "field 'editTextCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.text_get_code, "field 'textGetCode' and method 'onViewClick'");
        target.textGetCode = Utils.castView(view, R.id.text_get_code, "field 'textGetCode'", TextView.class);
        viewTextGetCode = view;
        // Clicks pass through ButterKnife's debouncing listener before reaching onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_re_mobile, "field 'buttonDone' and method 'onViewClick'");
        target.buttonDone = Utils.castView(view, R.id.button_re_mobile, "field 'buttonDone'", Button.class);
        viewButtonReMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The back icon has no field in the activity, so only its view is kept here, for clearing
        // its listener in unbind.
        view = Utils.findRequiredView(source, R.id.iv_back_re_mobile, "method 'onViewClick'");
        viewBackReMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangeMobileActivity target = this.target;
        // The first call nulls target, so a second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields is what makes the countdown's null checks skip their UI updates
        // after unbinding.
        target.textNumber = null;
        target.editNewNumber = null;
        target.editTextCode = null;
        target.textGetCode = null;
        target.buttonDone = null;

        // Listeners are detached so the views stop holding references back to the activity.
        viewTextGetCode.setOnClickListener(null);
        viewTextGetCode = null;
        viewButtonReMobile.setOnClickListener(null);
        viewButtonReMobile = null;
        viewBackReMobile.setOnClickListener(null);
        viewBackReMobile = null;
    }
}
