/*
 * Connects an AnswerQuestionDialog to its inflated layout. The constructor looks up every required
 * view by id, stores it in the target's matching field and wires the close and retry views to
 * OnViewClick. unbind reverses all of this. The two clickable views are also kept here so their
 * listeners can be removed later.
 */
package com.telrorex.health.app.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.health.R;

@SuppressWarnings("all")
public class AnswerQuestionDialog_ViewBinding<T extends AnswerQuestionDialog> implements Unbinder {
    protected T target;

    private View viewCancel;

    private View viewForAgain;

    /**
     * Each lookup fails with the quoted field or method name when the id is missing or the view
     * has another type. A layout change therefore shows up at bind time rather than as a later
     * null.
     */
    @UiThread
    public AnswerQuestionDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_question, "field 'mRecycleView'", RecyclerView.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTextCount'", TextView.class);
        target.mTextDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTextDescribe'", TextView.class);
        target.mTextIssueDes = Utils.findRequiredViewAsType(source, R.id.tv_issue_des, "field 'mTextIssueDes'", TextView.class);
        target.mTextSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'mTextSuggest'", TextView.class);
        target.llFinishBody = Utils.findRequiredViewAsType(source, R.id.ll_finish_body, "field 'llFinishBody'", LinearLayout.class);
        target.llQuestionBody = Utils.findRequiredViewAsType(source, R.id.ll_question_body, "field 'llQuestionBody'", LinearLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'OnViewClick'");
        viewCancel = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // fast double tap on retry leads to one loadQuestion call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_for_again, "method 'OnViewClick'");
        viewForAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleView = null;
        target.mTextCount = null;
        target.mTextDescribe = null;
        target.mTextIssueDes = null;
        target.mTextSuggest = null;
        target.llFinishBody = null;
        target.llQuestionBody = null;
        target.tvAmount = null;
        target.textTitle = null;

        // Clearing the listeners removes their references to the target, so the views no longer
        // reach the dialog.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewForAgain.setOnClickListener(null);
        viewForAgain = null;

        this.target = null;
    }
}
