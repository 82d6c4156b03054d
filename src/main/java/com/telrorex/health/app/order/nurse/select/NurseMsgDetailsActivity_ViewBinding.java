/*
 * Binds the views of NurseMsgDetailsActivity's layout into that activity's fields, wires one click
 * handler, and undoes all of it on request. The constructor must run on the UI thread and be given
 * the inflated root view. Each lookup fails at once if its ID is absent or the view has a
 * different type, so a layout change shows up here rather than later as a null field. unbind()
 * clears every field it set, detaches the click listener and drops the target, so it may be called
 * only once per binding.
 */
package com.telrorex.health.app.order.nurse.select;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.telrorex.common.widgets.view.CircleImageView;
import com.telrorex.health.R;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.FlowTagLayout;
import com.telrorex.health.widget.view.StatusView;

/**
 * Implements butterknife's Unbinder so the activity can release all its view references with a
 * single unbind() call.
 */
public class NurseMsgDetailsActivity_ViewBinding<T extends NurseMsgDetailsActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in; it becomes null after unbind(), which is how a
     * second unbind() is detected.
     */
    protected T target;

    /**
     * Kept only so unbind() can remove the click listener from the more-tags view.
     */
    private View moreTagsView;

    @UiThread
    public NurseMsgDetailsActivity_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup searches under the root view by ID and casts the result to the declared
        // type; the quoted text names the field in the error raised when the view is missing or of
        // the wrong type.
        target.titleNurseMsg = Utils.findRequiredViewAsType(view, R.id.title_nurse_msg, "field 'titleNurseMsg'", BaseTitleView.class);
        target.ivUserInfoPhoto = Utils.findRequiredViewAsType(view, R.id.iv_user_info_photo, "field 'ivUserInfoPhoto'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivUserLevel = Utils.findRequiredViewAsType(view, R.id.iv_user_level, "field 'ivUserLevel'", ImageView.class);
        target.rbMajorScore = Utils.findRequiredViewAsType(view, R.id.rb_major_score, "field 'rbMajorScore'", RatingBar.class);
        target.ivHeadSkill = Utils.findRequiredViewAsType(view, R.id.iv_head_skill, "field 'ivHeadSkill'", ImageView.class);
        target.tvUserSex = Utils.findRequiredViewAsType(view, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(view, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(view, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.tvUserHeight = Utils.findRequiredViewAsType(view, R.id.tv_user_height, "field 'tvUserHeight'", TextView.class);
        target.tvUserWeight = Utils.findRequiredViewAsType(view, R.id.tv_user_weight, "field 'tvUserWeight'", TextView.class);
        target.tvUserReligion = Utils.findRequiredViewAsType(view, R.id.tv_user_religion, "field 'tvUserReligion'", TextView.class);
        target.tvUserExpress = Utils.findRequiredViewAsType(view, R.id.tv_user_express, "field 'tvUserExpress'", TextView.class);
        target.tvUserArgs = Utils.findRequiredViewAsType(view, R.id.tv_user_args, "field 'tvUserArgs'", TextView.class);
        target.tvUserMarriage = Utils.findRequiredViewAsType(view, R.id.tv_user_marriage, "field 'tvUserMarriage'", TextView.class);
        target.tvUserNation = Utils.findRequiredViewAsType(view, R.id.tv_user_nation, "field 'tvUserNation'", TextView.class);
        target.tagGood = Utils.findRequiredViewAsType(view, R.id.tag_good, "field 'tagGood'", FlowTagLayout.class);
        target.mFlowTagLayout = Utils.findRequiredViewAsType(view, R.id.flow_comment_layout, "field 'mFlowTagLayout'", FlowTagLayout.class);
        target.scrollInfo = Utils.findRequiredViewAsType(view, R.id.scroll_info, "field 'scrollInfo'", NestedScrollView.class);
        target.statusView = Utils.findRequiredViewAsType(view, R.id.state_view, "field 'statusView'", StatusView.class);
        target.tvSeeCount = Utils.findRequiredViewAsType(view, R.id.tv_see_count, "field 'tvSeeCount'", TextView.class);

        target.tvCommentCount = Utils.findRequiredViewAsType(view, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.llCommentTitle = Utils.findRequiredViewAsType(view, R.id.ll_comment_title, "field 'llCommentTitle'", LinearLayout.class);
        target.llGoodAtBody = Utils.findRequiredViewAsType(view, R.id.ll_good_at_body, "field 'llGoodAtBody'", LinearLayout.class);
        target.llSkillBody = Utils.findRequiredViewAsType(view, R.id.ll_skill_body, "field 'llSkillBody'", LinearLayout.class);
        // The view parameter is reassigned here, so a lookup added after this line would search
        // inside the more-tags view instead of the root; new field bindings belong above it.
        view = Utils.findRequiredView(view, R.id.tv_more_tags, "method 'OnViewClick'");
        moreTagsView = view;
        // The debouncing listener suppresses rapid repeat clicks and forwards the clicked view to
        // the activity's OnViewClick, which must tell views apart by the view it receives.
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
        T target = this.target;
        // A null target means unbind() already ran, so a second call fails loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleNurseMsg = null;
        target.ivUserInfoPhoto = null;
        target.tvUserName = null;
        target.ivUserLevel = null;
        target.rbMajorScore = null;
        target.ivHeadSkill = null;
        target.tvUserSex = null;
        target.tvUserAge = null;
        target.tvUserAddress = null;
        target.tvUserHeight = null;
        target.tvUserWeight = null;
        target.tvUserReligion = null;
        target.tvUserExpress = null;
        target.tvUserArgs = null;
        target.tvUserMarriage = null;
        target.tvUserNation = null;
        target.tagGood = null;
        target.mFlowTagLayout = null;
        target.scrollInfo = null;
        target.statusView = null;

        target.tvSeeCount = null;
        target.tvCommentCount = null;
        target.llCommentTitle = null;
        target.llGoodAtBody = null;
        target.llSkillBody= null;

        // The listener is removed before the reference is dropped, because the anonymous listener
        // captures the target and would otherwise keep it reachable from the view.
        moreTagsView.setOnClickListener(null);
        moreTagsView = null;
        // Clearing target last marks this binding as spent for the check at the top of unbind().
        this.target = null;
    }
}
