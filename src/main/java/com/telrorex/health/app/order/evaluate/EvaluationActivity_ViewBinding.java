/*
 * Connects EvaluationActivity's view fields and click handler to views inside a given root view,
 * and undoes that connection on unbind. The constructor looks up each id, checks its type and
 * stores the view in the matching activity field. The back and save views also get click listeners
 * that forward to OnViewClick. Those two views are kept here so unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.telrorex.health.app.order.evaluate;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.telrorex.common.widgets.view.CircleImageView;
import com.telrorex.health.R;
import com.telrorex.health.widget.ControlEditText;
import com.telrorex.health.widget.FlowTagLayout;

public class EvaluationActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks the binding as
     * already released.
     */
    private EvaluationActivity target;

    private View ivBackFeedView;
    private View buttonSaveView;

    @UiThread
    public EvaluationActivity_ViewBinding(final EvaluationActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back_feed, "field 'ivBackFeed' and method 'OnViewClick'");
        // castView fails with the field description when the view found is not an ImageView.
        target.ivBackFeed = Utils.castView(view, R.id.iv_back_feed, "field 'ivBackFeed'", ImageView.class);
        ivBackFeedView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly before calling
        // doClick, so a burst of taps reaches OnViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'OnViewClick'");
        target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
        buttonSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClick(v);
            }
        });
        // No type check is needed because the line field is a plain View.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.imageNurseIcon = Utils.findRequiredViewAsType(source, R.id.image_nurse_icon, "field 'imageNurseIcon'", CircleImageView.class);
        target.textNurseName = Utils.findRequiredViewAsType(source, R.id.text_nurse_name, "field 'textNurseName'", TextView.class);
        target.textNurseLevel = Utils.findRequiredViewAsType(source, R.id.text_nurse_level, "field 'textNurseLevel'", TextView.class);
        target.rbAttitudeScore = Utils.findRequiredViewAsType(source, R.id.rb_attitude_score, "field 'rbAttitudeScore'", RatingBar.class);
        target.rbMajorScore = Utils.findRequiredViewAsType(source, R.id.rb_major_score, "field 'rbMajorScore'", RatingBar.class);
        target.rbLoveScore = Utils.findRequiredViewAsType(source, R.id.rb_love_score, "field 'rbLoveScore'", RatingBar.class);
        target.editFeedBack = Utils.findRequiredViewAsType(source, R.id.edit_feed_back, "field 'editFeedBack'", ControlEditText.class);
        target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'mFlowTagLayout'", FlowTagLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluationActivity target = this.target;
        // A second unbind call throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBackFeed = null;
        target.buttonSave = null;
        target.line = null;
        target.imageNurseIcon = null;
        target.textNurseName = null;
        target.textNurseLevel = null;
        target.rbAttitudeScore = null;
        target.rbMajorScore = null;
        target.rbLoveScore = null;
        target.editFeedBack = null;
        target.mFlowTagLayout = null;

        // Detaching the listeners means the views no longer reach back to the activity through the
        // click handlers.
        ivBackFeedView.setOnClickListener(null);
        ivBackFeedView = null;
        buttonSaveView.setOnClickListener(null);
        buttonSaveView = null;
    }
}
