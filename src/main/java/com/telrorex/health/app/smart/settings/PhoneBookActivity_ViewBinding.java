/*
 * Connects PhoneBookActivity's @BindView fields to views in the inflated layout by id and routes
 * taps on the add control to onViewClicked. The constructor looks up each required view and fails
 * with the quoted field description if one is missing or has the wrong type. unbind later nulls
 * those fields and removes the click listener.
 */
package com.telrorex.health.app.smart.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.view.StatusView;

public class PhoneBookActivity_ViewBinding<T extends PhoneBookActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view the constructor
     * attached it to.
     */
    private View viewAdd;

    @UiThread
    public PhoneBookActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvBookTips = Utils.findRequiredViewAsType(source, R.id.tv_book_tips, "field 'tvBookTips'", TextView.class);
        target.bookRecycle = Utils.findRequiredViewAsType(source, R.id.book_recycle, "field 'bookRecycle'", RecyclerView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.llEditBody = Utils.findRequiredViewAsType(source, R.id.ll_edit_body, "field 'llEditBody'", LinearLayout.class);
        // One lookup serves both the btnAdd field and the click handler; the view is found once
        // and then cast to RelativeLayout.
        viewAdd = Utils.findRequiredView(source, R.id.rl_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(viewAdd, R.id.rl_add, "field 'btnAdd'", RelativeLayout.class);
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a
        // burst of taps does not run onViewClicked several times.
        viewAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.titleBasePhone = Utils.findRequiredViewAsType(source, R.id.title_base_phone, "field 'titleBasePhone'", BaseTitleView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'statusView'", StatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBookTips = null;
        target.bookRecycle = null;
        target.editName = null;
        target.editPhone = null;
        target.llEditBody = null;
        target.btnAdd = null;
        target.titleBasePhone = null;
        target.statusView = null;

        viewAdd.setOnClickListener(null);
        viewAdd = null;

        this.target = null;
    }
}
