/*
 * Shows one nurse's full profile for a given product, with rating, personal details, skill tags,
 * evaluation tags and an embedded comment list. start passes the nurse id and product code as
 * extras; initParams reads them and attaches or reuses a NurseCommentFragment in the comment
 * frame, and loadData fetches the profile. The request drives a StatusView: loading on start, an
 * error state with retry buttons on failure, and the content state once showNurseData has filled
 * the views. The loaded NurseData is kept so the more-tags button can open a dialog with it.
 */
package com.telrorex.health.app.order.nurse.select;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.hedgehog.ratingbar.RatingBar;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.util.SpanTextUtils;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.widgets.view.CircleImageView;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.adapter.StringTagAdapter;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.bean.resp.nurse.NurseData;
import com.telrorex.health.app.dialog.TagShowDialog;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.util.ClientParams;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.FlowTagLayout;
import com.telrorex.health.widget.tools.ListUtils;
import com.telrorex.health.widget.view.FrameAnimationView;
import com.telrorex.health.widget.view.StatusView;

import java.util.List;

public class NurseMsgDetailsActivity extends HBaseAppcompatActivity {

    @BindView(R.id.title_nurse_msg)
    BaseTitleView titleNurseMsg;
    @BindView(R.id.state_view)
    StatusView statusView;
    @BindView(R.id.tv_see_count)
    TextView tvSeeCount;
    @BindView(R.id.iv_head_skill)
    ImageView ivHeadSkill;
    @BindView(R.id.ll_skill_body)
    LinearLayout llSkillBody;
    @BindView(R.id.iv_user_info_photo)
    CircleImageView ivUserInfoPhoto;
    @BindView(R.id.iv_user_level)
    ImageView ivUserLevel;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rb_major_score)
    RatingBar rbMajorScore;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_user_age)
    TextView tvUserAge;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_height)
    TextView tvUserHeight;
    @BindView(R.id.tv_user_weight)
    TextView tvUserWeight;
    @BindView(R.id.tv_user_religion)
    TextView tvUserReligion;
    @BindView(R.id.tv_user_marriage)
    TextView tvUserMarriage;
    @BindView(R.id.tv_user_express)
    TextView tvUserExpress;
    @BindView(R.id.tv_user_args)
    TextView tvUserArgs;
    @BindView(R.id.tv_user_nation)
    TextView tvUserNation;
    @BindView(R.id.tag_good)
    FlowTagLayout tagGood;
    @BindView(R.id.ll_good_at_body)
    LinearLayout llGoodAtBody;
    @BindView(R.id.ll_comment_title)
    LinearLayout llCommentTitle;
    @BindView(R.id.flow_comment_layout)
    FlowTagLayout mFlowTagLayout;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.scroll_info)
    NestedScrollView scrollInfo;

    /**
     * Read from the extras in initParams, sent with every profile request and handed to the
     * comment fragment.
     */
    private String nurseId;
    private String productCode;

    /**
     * Last profile response: null until one arrives, and set to null again if a response body is
     * null; the more-tags click does nothing while it is null.
     */
    private NurseData nurseData;
    /**
     * Only used inside showCommentFragment.
     */
    private FragmentTransaction fragmentTransaction;
    private NurseCommentFragment commentFragment;

    /**
     * The extra keys here must match those read in initParams; a null context starts nothing.
     */
    public static void start(Context context, String nurseID, String productCode) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("nurseID", nurseID);
            bundle.putString("productCode", productCode);
            ActivityNavigator.startActivity(context, NurseMsgDetailsActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nurse_msg_details;
    }

    @Override
    protected void initParams(@Nullable Bundle savedInstanceState) {
        nurseId = IntentUtils.getString(getIntent(), "nurseID");
        productCode = IntentUtils.getString(getIntent(), "productCode");
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into this frame, so it is reused instead of being added a second time.
        commentFragment = (NurseCommentFragment) getSupportFragmentManager().findFragmentById(R.id.frame_nurse_comment_body);
        if (commentFragment == null) {
            commentFragment = new NurseCommentFragment();
            commentFragment.setNurseId(nurseId);
            showCommentFragment();
        } else {
            // The fragment keeps the id only in a plain field, which a restored instance does not
            // carry, so it is set again here; the fragment's bindData loads comments only when
            // this id is present.
            commentFragment.setNurseId(nurseId);
        }
    }

    @Override
    protected void initListener() {
        titleNurseMsg.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The net-error, failed and server-error state views each have a retry button that repeats
        // the profile request; a state whose view is missing gets no listener.
        final View view = statusView.getStateView(StatusView.STATE_NET_ERROR);
        if (view != null) {
            ((Button) view.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNurseInfo();
                }
            });
        }

        final View empty_error_view = statusView.getStateView(StatusView.STATE_FAILED);
        if (empty_error_view != null) {
            ((Button) empty_error_view.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNurseInfo();
                }
            });
        }

        final View error_view = statusView.getStateView(StatusView.STATE_SERVER_ERROR);
        if (error_view != null) {
            ((Button) error_view.findViewById(R.id.button_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNurseInfo();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        loadNurseInfo();
    }

    private void loadNurseInfo() {
        // Posts nurseId and productCode as JSON, with the response tied to this activity's
        // lifecycle. onStart shows the loading state, and then either handleError or showNurseData
        // replaces it.
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nurseId", nurseId);
        jsonObject.addProperty("productCode", productCode);
        ((ObservableRequest) ApiClient.post("api/user/nurse/info")
                .upJson(jsonObject))
                .execute(NurseData.class)
                .bindLifecycle(bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback<NurseData>() {
                    @Override
                    public void onStart() {
                        statusView.setViewState(StatusView.STATE_LOADING);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException exception) {
                        handleError(exception);
                    }

                    @Override
                    public void onSuccess(NurseData data) {
                        showNurseData(data);
                    }
                }));
    }

    private void handleError(ApiException exception) {
        // An error with code 200 is only logged and switches to state 1; other codes are handled
        // and switch to state 1.
        if (exception.getCode() == 200) {
            Logger.d("onError: success");
            showStatus(StatusView.STATE_NET_ERROR);
        } else {
            ErrorHandler.showError(activity, exception);
            showStatus(StatusView.STATE_NET_ERROR);
        }
    }

    private void showNurseData(NurseData data) {
        nurseData = data;
        // A null body is shown as the network error state, the same as a failed request, so its
        // retry button reloads the profile.
        if (data == null) {
            showStatus(StatusView.STATE_NET_ERROR);
            Logger.d("setData: data == null");
        } else {
            Logger.d("setData: data = " + data);
            //用户头像
            ImageLoader.getInstance().loadWithPlaceholderAndError(context, data.getImage(), R.drawable.icon_default_circle, R.drawable.icon_default_circle, R.drawable.icon_default_circle, ivUserInfoPhoto);
            //浏览总次数
            tvSeeCount.setText(data.getViewInfo());

            // The qualification section is shown only when an image URL exists; otherwise the
            // whole section is removed from the layout.
            if (!StringUtils.isEmpty(data.getAptitudeUrl())) {
                ImageLoader.getInstance().loadWithPlaceholderAndError(context, data.getAptitudeUrl(), R.drawable.icon_default_circle, R.drawable.icon_default_circle, R.drawable.icon_default_circle, ivHeadSkill);
                llSkillBody.setVisibility(View.VISIBLE);
            } else {
                llSkillBody.setVisibility(View.GONE);
            }

            //名字
            tvUserName.setText(data.getNurseName());
            ImageLoader.getInstance().loadWithPlaceholderAndError(context, data.getLevelImg(), R.drawable.icon_default_circle, R.drawable.icon_default_circle, R.drawable.icon_default_circle, ivUserLevel);
            //主要星级
            rbMajorScore.setStar(ClientParams.parseStar(data.getMultiStar()));
            rbMajorScore.setmClickable(false);

            //性别
            final String sex = data.getSex();
            // The same two colours serve every detail line below.
            final int greyColor = ContextCompat.getColor(activity, R.color.black_gray);
            final int normalColor = ContextCompat.getColor(activity, R.color.black_normal);
            // Each detail line is a label, a colon and a value, and a null value is concatenated
            // as the text null. The 0 and 3 arguments span the three characters of labels such as
            // 性别:. The two four-character labels further down, 婚姻状况: and 护理经验:, use 5 for the same
            // reason, so changing a label's length needs the matching end number.
            tvUserSex.setText(SpanTextUtils.getSpannable("性别:" + ClientParams.getSexText(sex), 14, greyColor, 0, 3, 14, normalColor));
            //年龄
            tvUserAge.setText(SpanTextUtils.getSpannable("年龄:" + data.getAge(), 14, greyColor, 0, 3, 14, normalColor));
            //籍贯
            tvUserAddress.setText(SpanTextUtils.getSpannable("籍贯:" + data.getServiceP(), 14, greyColor, 0, 3, 14, normalColor));
            //身高
            tvUserHeight.setText(SpanTextUtils.getSpannable("身高:" + data.getNurseHeight() + "cm", 14, greyColor, 0, 3, 14, normalColor));
            //体重
            tvUserWeight.setText(SpanTextUtils.getSpannable("体重:" + data.getNurseWeight() + "kg", 14, greyColor, 0, 3, 14, normalColor));
            //宗教
            tvUserReligion.setText(SpanTextUtils.getSpannable("宗教:" + data.getReligion(), 14, greyColor, 0, 3, 14, normalColor));
            //婚姻状况
            tvUserMarriage.setText(SpanTextUtils.getSpannable("婚姻状况:" + data.getMarital(), 14, greyColor, 0, 5, 14, normalColor));
            //护理经验
            tvUserExpress.setText(SpanTextUtils.getSpannable("护理经验:" + data.getServiceAge() + "年", 14, greyColor, 0, 5, 14, normalColor));
            //属相
            tvUserArgs.setText(SpanTextUtils.getSpannable("属相:" + data.getZodiac(), 14, greyColor, 0, 3, 14, normalColor));
            //民族
            tvUserNation.setText(SpanTextUtils.getSpannable("民族:" + data.getNation(), 14, greyColor, 0, 3, 14, normalColor));

            /// 最佳技能
            final List<String> tags = data.getMainTagList();
            // An empty or null skill list hides the whole skill section instead of showing an
            // empty tag row.
            showGoodAtTags(tags);

            final List<TagEntity> evaluateTagList = data.getEvaluateTagList();
            //评价标签
            showEvaluateTags(evaluateTagList);
            //评论总次数
            final String evaluateCount = data.getEvaluateCount();
            // The comment title is hidden when the count is missing, or when it is "0" and there
            // are no evaluation tags; a count of "0" with tags still shows 服务评论(0次).
            if (StringUtils.isEmpty(evaluateCount) ||
                    (StringUtils.isEquals(evaluateCount, "0") && ListUtils.isEmpty(evaluateTagList))) {
                llCommentTitle.setVisibility(View.GONE);
            } else {
                tvCommentCount.setText("服务评论(" + evaluateCount + "次)");
            }

            // The content state is set only after every view is filled, and showStatus also stops
            // the loading animation.
            showStatus(StatusView.STATE_CONTENT);
        }
    }

    private void showEvaluateTags(List<TagEntity> evaluateTagList) {
        // For an empty or null list, the tag layout's visibility is left as the layout defines it.
        if (!CollectionUtils.isEmpty(evaluateTagList)) {
            TagAdapter cityTagAdapter = new TagAdapter<>(HealthApp.getContext(), evaluateTagList);
            mFlowTagLayout.setTagCheckedMode(4);
            cityTagAdapter.setStyle(4);
            mFlowTagLayout.setVisibility(View.VISIBLE);
            mFlowTagLayout.setAdapter(cityTagAdapter);
            cityTagAdapter.notifyDataSetChanged();
        }
    }

    private void showGoodAtTags(List<String> tags) {
        if (!CollectionUtils.isEmpty(tags)) {
            final StringTagAdapter tagAdapter = new StringTagAdapter<>(context, tags);
            tagAdapter.setTagStyle(7);
            tagGood.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
            tagGood.setClickable(false);
        } else {
            llGoodAtBody.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when statusView is not bound. After switching state it stops the loading view's
     * frame animation, whichever state was chosen, so the animation does not keep running behind
     * the content or error view.
     */
    private void showStatus(int state) {
        if (statusView != null) {
            statusView.setViewState(state);
            final View loadingView = statusView.getStateView(StatusView.STATE_LOADING);
            if (loadingView != null) {
                FrameAnimationView animationView = (FrameAnimationView) loadingView.findViewById(R.id.frame_anim_loading);
                if (animationView != null) {
                    animationView.stopAnimation();
                }
            }
        }
    }

    @OnClick({R.id.tv_more_tags})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_tags:
                // The dialog needs the loaded profile, so taps before a successful load are
                // ignored.
                if (nurseData != null) {
                    TagShowDialog.newInstance(nurseData).show(getSupportFragmentManager(), "cancel");
                }
                break;
        }
    }

    /**
     * commitAllowingStateLoss lets the add go ahead even after the activity's state has been
     * saved; in that case the addition can be lost if the activity is later restored.
     */
    private void showCommentFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_nurse_comment_body, commentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

}
