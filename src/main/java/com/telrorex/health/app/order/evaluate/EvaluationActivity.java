/*
 * Collects a patient's rating of a nurse for one order and posts it through the order API. The
 * intent extras give the order number, the nurse id and the page the user came from. loadData then
 * issues two requests, one for the nurse's header details and one for the list of evaluation tags,
 * each with its own callback. Three rating bars and the tag layout write into fields that the save
 * handler checks and packs into an OrderEvaluateBody. A successful submit sets a result aimed at
 * the calling page and closes the activity.
 */
package com.telrorex.health.app.order.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.widgets.view.CircleImageView;
import com.telrorex.health.R;
import com.telrorex.health.app.api.OrderApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.AppraiseTagListEntity;
import com.telrorex.health.app.bean.NurseAptitudeEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.bean.request.NurseAptitudeBody;
import com.telrorex.health.app.bean.request.OrderEvaluateBody;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.app.order.details.OrderDetailActivity;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.EmptyNetData;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.ControlEditText;
import com.telrorex.health.widget.FlowTagLayout;
import com.telrorex.health.widget.OnTagSelectListener2;
import com.telrorex.health.widget.tools.ToastUtils;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends AbsBaseActivity {
    @BindView(R.id.iv_back_feed)
    ImageView ivBackFeed;
    @BindView(R.id.button_save)
    Button   buttonSave;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.image_nurse_icon)
    CircleImageView imageNurseIcon;
    @BindView(R.id.text_nurse_name)
    TextView        textNurseName;
    @BindView(R.id.text_nurse_level)
    TextView        textNurseLevel;
    @BindView(R.id.rb_attitude_score)
    RatingBar       rbAttitudeScore;
    @BindView(R.id.rb_major_score)
    RatingBar       rbMajorScore;
    @BindView(R.id.rb_love_score)
    RatingBar       rbLoveScore;
    @BindView(R.id.edit_feed_back)
    ControlEditText editFeedBack;
    @BindView(R.id.flow_tag_layout)
    FlowTagLayout   mFlowTagLayout;

    /**
     * Built in initData, so loadData and the save click both depend on initData having run first.
     */
    private OrderApi           evaluateApi;
    private EvaluateCallback   evaluateCallback;
    private NurseCallback      nurseCallback;
    private TagListCallback    tagListCallback;
    private TagAdapter         tagAdapter;

    private String orderNo;
    private String nurseId;
    private String fromPage;

    /**
     * The same list object is handed to the TagAdapter and read by the select listener by
     * position, so it is refilled in place and never replaced.
     */
    private List<TagEntity>   tagList;
    /**
     * A reused buffer for the comma-joined tag ids, emptied at the start of every selection
     * change.
     */
    private StringBuilder selectedTagIds;
    /**
     * Stays null until the tag listener first fires, so a submit where the user never touched a
     * tag sends null rather than an empty string.
     */
    private String            evaluateTags;

    /**
     * Each score stays 0 until its rating bar reports a change, and the save handler treats 0 as
     * not rated.
     */
    private int serviceScore;//服务态度评分
    private int skillScore;//专业服务评分
    private int communicationScore;//沟通交流评分

    /**
     * Sets a result only when fromPage matches one of the two known callers; for any other value,
     * null included, it just finishes and the caller receives no result intent. The refresh flag
     * tells the caller whether to reload its data.
     */
    private void finishWithResult(boolean refresh) {
        //返回主页面有订单列表页面，则刷新...
        Intent intent = null;
        Bundle bundle = new Bundle();
        if ("page_order_detail".equals(fromPage)) {
            intent = new Intent(this,OrderDetailActivity.class);
        } else if ("page_order_list".equals(fromPage)) {
            intent = new Intent(this,MainActivity.class);
            // For the list caller the bundle also carries a tab index and an order index for
            // MainActivity, passed through unchanged.
            bundle.putInt("main_tab",1);
            bundle.putString("order_index", "03");
        }
        if (intent != null) {
            bundle.putBoolean("refresh",refresh);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK,intent);
        }
        finish();
    }

    /**
     * 获取护士的资质信息
     */
    private void requestNurseAptitude() {
        // The request body needs both extras; if either is missing no request is made and the
        // nurse header keeps its layout values.
        if (orderNo != null && nurseId != null) {
            NurseAptitudeBody mBody = new NurseAptitudeBody();
            mBody.orderNo = orderNo;
            mBody.nurseId = nurseId;
            RequestHelper.request(evaluateApi.submitNurseAptitude(mBody),nurseCallback.bind(this),true);
        }
    }

    /**
     * 请求评价标签
     */
    private void requestTagList() {
        RequestHelper.request(evaluateApi.getAppraiseTags(),tagListCallback.bind(this),true);
    }

    /**
     * 初始化 标签的布局
     */
    private void initTagLayout() {
        // The adapter starts over the still-empty tagList, and TagListCallback fills it later.
        tagAdapter = new TagAdapter<>(context,tagList);
        mFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        mFlowTagLayout.setAdapter(tagAdapter);
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener2() {
            @Override
            public void onTagsSelected(FlowTagLayout parent,List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    // Rebuilt from scratch because the listener delivers the whole current
                    // selection each time. Example: positions [0, 2] holding tag ids 5 and 9 give
                    // "5,9,", and the trailing comma is kept in evaluateTags.
                    selectedTagIds.delete(0,selectedTagIds.length());
                    for (Integer position : selectedList) {
                        selectedTagIds.append(tagList.get(position).getTagId());
                        selectedTagIds.append(",");
                    }
                    evaluateTags = selectedTagIds.toString();
                } else { //一个都没选择时
                    evaluateTags = "";
                }
            }
        });
    }

    @OnClick({R.id.iv_back_feed,R.id.button_save})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_feed:
                finish();
                break;
            case R.id.button_save:
                // Without an orderNo the click does nothing. The checks run in order, so only the
                // first unrated category is reported.
                if (orderNo != null) {
                    if (serviceScore == 0) {
                        ToastUtils.show("请给服务态度评分");
                        return;
                    }
                    if (skillScore == 0) {
                        ToastUtils.show("请给专业技能评分");
                        return;
                    }
                    if (communicationScore == 0) {
                        ToastUtils.show("请给爱心沟通评分");
                        return;
                    }
                    // Disabled before the request so a second tap cannot post the same evaluation
                    // again; the callbacks re-enable it.
                    buttonSave.setEnabled(false);

                    OrderEvaluateBody mBody = new OrderEvaluateBody();

                    mBody.uid = UserInfoManager.getInstance().getUserId();
                    mBody.orderNo = orderNo;
                    // Scores are sent as decimal strings, so a score of 4 becomes "4".
                    mBody.serviceAttribute = serviceScore + ""; //服务态度
                    mBody.professionalSkills = skillScore + ""; //专业服务
                    mBody.communication = communicationScore + ""; //沟通交流
                    mBody.evaluateTag = evaluateTags; //评价标签
                    mBody.evaluateAdvise = editFeedBack.getInputText(); //评价建议
                    //请求提交订单评价
                    RequestHelper.request(evaluateApi.commitAppraise(mBody),evaluateCallback.bind(this),true);
                }
                break;
        }
    }

    @Override
    protected void initData(@Nullable Bundle saveInstanceState) {
        // The buffer, list and callbacks must exist before initTagLayout and loadData, which use
        // them.
        selectedTagIds = new StringBuilder();
        tagList = new ArrayList<>();
        evaluateCallback = new EvaluateCallback();
        nurseCallback = new NurseCallback();
        tagListCallback = new TagListCallback();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nurseId = bundle.getString("nurseId");
            orderNo = bundle.getString("orderNo");
            fromPage = bundle.getString("formWhere");
        }
        evaluateApi = ServiceFactory.getInstance().create(OrderApi.class);
        initTagLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_layout;
    }

    @Override
    protected void initListener() {
        rbAttitudeScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast truncates toward zero, so 3.5 becomes 3, and any value below 1 becomes
                // 0 and is rejected on save as unrated.
                serviceScore = (int) ratingCount;

            }
        });

        rbMajorScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                skillScore = (int) ratingCount;
            }
        });
        rbLoveScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                communicationScore = (int) ratingCount;
            }
        });
    }

    @Override
    protected void loadData() {
        // The two requests are independent: each callback updates different views, so their order
        // of completion does not matter.
        requestNurseAptitude();
        requestTagList();
    }

    private class NurseCallback extends WeakFragmentCallback<NurseAptitudeEntity> {

        @Override
        public void onSuccess(String message,NurseAptitudeEntity data) {
            if (data != null) {
                ImageLoader.getInstance().loadCircle(context,data.getImage(),0,0,0,imageNurseIcon);
                textNurseName.setText(data.getNurseName());
                textNurseLevel.setText(data.getNurseLevel());
            }
        }

        /**
         * Errors are ignored here, so the header keeps its layout values.
         */
        @Override
        public void onException(MyException e) {
        }

        @Override
        public void onFail(String errMsg) {

        }
    }

    private class TagListCallback extends WeakFragmentCallback<AppraiseTagListEntity> {

        @Override
        public void onSuccess(String message,AppraiseTagListEntity data) {
            if (data != null) {
                ArrayList<TagEntity> appraiseTagList = data.getAppraiseTagList();
                if (appraiseTagList != null) {
                    // Refilled in place so the adapter and the select listener keep indexing the
                    // same list; a null tag list in the response leaves the previous tags shown.
                    tagList.clear();
                    tagList.addAll(appraiseTagList);
                    if (tagAdapter != null) {
                        tagAdapter.setItems(tagList);
                    }
                }
            }
        }

        @Override
        public void onException(MyException e) {
        }

        @Override
        public void onFail(String errMsg) {

        }
    }

    /**
     * 评价提交的响应回调
     */
    public class EvaluateCallback extends WeakFragmentCallback<EmptyNetData> {

        @Override
        public void onSuccess(String message,EmptyNetData data) {
            ToastUtils.show("评价成功");
            buttonSave.setEnabled(true);
            finishWithResult(true);
        }

        @Override
        public void onException(MyException e) {
            buttonSave.setEnabled(true);
            // The page stays open so the user's input is kept and can be submitted again.
            ToastUtils.show("评价提交失败，请重试");
        }

        @Override
        public void onFail(String errMsg) {
            ToastUtils.show("评价成功");
            buttonSave.setEnabled(true);
            finishWithResult(false);
        }
    }

}
