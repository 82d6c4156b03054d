/*
 * Creates a health record for one device IMEI from the form in ArchInfoView, and lets the user
 * prefill that form from an existing service user chosen in a row of tags. loadData sends two
 * independent requests: one for service users, which fill serviceList and the tag layout, and one
 * for a code list, which becomes the life-control options on the form. The title action submits
 * the record. Success, or an error with code 200, finishes the scanner and web screens, opens
 * MainActivity on tab 1 and posts a ReLoadEvent. The arrow toggles arrowExpanded, which controls
 * both its rotation and whether the tags show on one line or several.
 */
package com.telrorex.health.app.smart.archives;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.telrorex.common.manager.AppManager;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.HBaseAppcompatActivity;
import com.telrorex.health.app.bean.DiseaseEntity;
import com.telrorex.health.app.bean.HealthArchServerEntity;
import com.telrorex.health.app.bean.HealthArchivesServerListEntity;
import com.telrorex.health.app.bean.HealthDiseaseListEntity;
import com.telrorex.health.app.bean.base.BaseBean;
import com.telrorex.health.app.bean.base.LabelEntity;
import com.telrorex.health.app.bean.event.ReLoadEvent;
import com.telrorex.health.app.bean.request.CreateRecord;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.smart.archives.view.ArchInfoView;
import com.telrorex.health.app.smart.binder.ScannerBinderActivity;
import com.telrorex.health.app.smart.web.HealthBaseWebActivity;
import com.telrorex.health.widget.AutoFlowLayout;
import com.telrorex.health.widget.BaseTitleView;
import com.telrorex.health.widget.tools.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建档案
 */

public class CreateArchActivity extends HBaseAppcompatActivity implements

        AutoFlowLayout.OnItemClickListener {

    /**
     * CreateArchActivity_ViewBinding assigns these views, and it also attaches onClickView to
     * ivArrow.
     */
    @BindView(R.id.title_create_record)
    BaseTitleView createTitle;
    @BindView(R.id.flow_tag_layout)
    AutoFlowLayout mFlowTagLayout;
    @BindView(R.id.iv_spread)
    ImageView ivArrow;
    @BindView(R.id.ll_service_tag_body)
    LinearLayout llServiceTagBody;
    @BindView(R.id.rl_object_body)
    RelativeLayout mLlObjectBody;
    @BindView(R.id.arch_info_view)
    ArchInfoView mArchInfoView;
    /**
     * 服务对象列表
     */
    private List<HealthArchServerEntity> serviceList;
    /**
     * Holds one label per serviceList entry, in the same order, so the position of a tag click can
     * be used as an index into serviceList.
     */
    private List<LabelEntity> serviceTags;


    /**
     * false means collapsed, with the tags on a single line; each arrow click flips it.
     */
    private boolean arrowExpanded = false;
    /**
     * Read from the "imeiNo" extra, the same key that start writes.
     */
    private String imei;
    private ArrayList<DiseaseEntity> diseaseList;

    public static void start(Context context, String imei) {
        if (context != null) {
            Bundle args = new Bundle();
            args.putString("imeiNo", imei);
            ActivityNavigator.startActivity(context, CreateArchActivity.class, args);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_arch_layout;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        imei = IntentUtils.getStringExtra(getIntent(), "imeiNo", "");
        serviceList = new ArrayList<>();
        serviceTags = new ArrayList<>();
        // Setting the listener here means tags added later by refreshServiceTags report their
        // clicks to onItemClick.
        mFlowTagLayout.setOnItemClickListener(this);
        createTitle.setActionTextVisible(true);
    }

    @Override
    protected void initListener() {
        // 创建新档案
        createTitle.setOnActionClickListener(new BaseTitleView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                submitRecord();
            }
        });
        createTitle.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    /**
     * Other screens are finished first, then MainActivity is opened with main_tab 1 and a
     * ReLoadEvent is posted, and only then does this activity finish itself.
     */
    private void navigateToMain() {
        AppManager.getInstance().finishActivity(ScannerBinderActivity.class);
        AppManager.getInstance().finishActivity(HealthBaseWebActivity.class);
        Bundle args = new Bundle();
        args.putInt("main_tab", 1);
        ActivityNavigator.startActivity(context, MainActivity.class, true, args);
        EventBus.getDefault().post(new ReLoadEvent(4611));
        finish();
    }

    private void submitRecord() {
        CreateRecord createRecord = new CreateRecord();
        // Nothing is sent when getReservationInfo returns null or imei is null.
        HealthArchServerEntity ztRecordEntity = mArchInfoView.getReservationInfo();

        if (ztRecordEntity != null && imei != null) {

            createRecord.setUid(UserManager.getInstance().getUid());
            createRecord.setImeiNo(imei);
            createRecord.setServiceInfo(ztRecordEntity);
            ApiClient.post("api/device/healthRecords")
                    .setParams(createRecord)
                    .parseAs(BaseBean.class)
                    .compose(bindToLifecycle())
                    .subscribe(new ApiObserver<>(activity, new ApiCallback2<BaseBean>() {
                        @Override
                        public void onError(ApiException e) {
                            // An error with code 200 is handled exactly like success.
                            if (e.getCode() == 200) {
                                // 跳转到主页
                                navigateToMain();

                            } else {
                                // The error is shown through the application context rather than
                                // this activity.
                                ErrorHandler.showError(HealthApp.getContext(), e);
                            }
                        }

                        @Override
                        public void onSuccess(BaseBean response) {
                            // 跳转到主页
                            navigateToMain();

                        }
                    }));


        }
    }

    // 加载疾病列表
    private void loadDiseaseList() {
        JsonObject params = new JsonObject();
        params.addProperty("codeType", "richangshenghuonengli");
        params.addProperty("clientType", "customer");

        ApiClient.post("api/common/getCodeByType")
                .setParams(params)
                .parseAs(HealthDiseaseListEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(activity, new ApiCallback2<HealthDiseaseListEntity>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(HealthDiseaseListEntity response) {
                        // Request errors are ignored. An empty or null list leaves the form's
                        // options as they were, because setLifeControlOptions runs only when the
                        // list has entries.
                        diseaseList = response.getCodeDetail();
                        if (diseaseList != null && diseaseList.size() > 0) {
                            mArchInfoView.setLifeControlOptions(diseaseList);
                        }
                    }
                }));

    }

    @Override
    protected void loadData() {
        loadServiceUsers();
        loadDiseaseList();
    }

    /**
     * 请求服务对象列表
     */
    private void loadServiceUsers() {
        JsonObject params = new JsonObject();
        params.addProperty("uid", UserManager.getInstance().getUid());
        ApiClient.post("api/smart/service/users")
                .setParams(params)
                .parseAs(HealthArchivesServerListEntity.class)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<>(activity, new ApiCallback2<HealthArchivesServerListEntity>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(HealthArchivesServerListEntity response) {
                        // A null or empty service list hides the whole service-user section
                        // instead of showing an empty row of tags.
                        ArrayList<HealthArchServerEntity> data = response.getServiceList();
                        if (data != null && data.size() > 0) {
                            mLlObjectBody.setVisibility(View.VISIBLE);
                            // The list is cleared before addAll so that repeated loads do not
                            // stack up duplicate entries in serviceList.
                            serviceList.clear();
                            serviceList.addAll(data);
                            refreshServiceTags();
                        } else {
                            mLlObjectBody.setVisibility(View.GONE);
                        }
                    }
                }));

    }

    /**
     * Builds one label per service user, inflates a label_item view for each one and adds it to
     * the flow layout. Until that layout has been measured, the arrow and line mode cannot be set.
     */
    private void refreshServiceTags() {

        serviceTags.clear();
        for (HealthArchServerEntity serviceEntity : serviceList) {
            LabelEntity entity = new LabelEntity();
            entity.setLabelContent(serviceEntity.getServiceName());
            serviceTags.add(entity);
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        for (int i = 0; i < serviceTags.size(); i++) {
            View inflate = mInflater.inflate(R.layout.label_item, null);
            TextView tv = (TextView) inflate.findViewById(R.id.tv_tag);
            LabelEntity serviceTag = serviceTags.get(i);
            if (serviceTag != null) {
                tv.setText(serviceTag.getLabelContent());
                mFlowTagLayout.addView(inflate);
            }
        }


        mFlowTagLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                .OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it runs only on the first draw after the tags are
                // added. Returning true lets that draw go ahead.
                mFlowTagLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                // The arrow is shown when at least one tag is in the layout.
                if (mFlowTagLayout.getCount() >= 1) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                setFlowSingleLine(arrowExpanded);
                return true;
            }
        });
    }

    /**
     * This runs after arrowExpanded has already been flipped. Expanding rotates the arrow from 0
     * to 180 degrees, and collapsing rotates it from -180 to 0.
     */
    private void animateArrow() {
        if (!arrowExpanded) {
            ObjectAnimator.ofFloat(ivArrow, "rotation", -180f, 0f)
                    .start();
        } else {
            ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f)
                    .start();
        }
    }

    /**
     * flag true means expanded, so the layout goes multi-line. Each call also turns off
     * multi-selection, which keeps at most one tag chosen.
     */
    private void setFlowSingleLine(boolean flag) {
        mFlowTagLayout.setSingleLine(!flag);
        mFlowTagLayout.setMultiChecked(false);

    }

    @Override
    public void onItemClick(int position, View view) {
        // Selecting a tag fills the form from the matching service user. Deselecting it, or a
        // position past the end of serviceList, fills the form from a blank entity, which clears
        // it.
        if (view.isSelected() && serviceList.size() > position) {
            HealthArchServerEntity serviceEntity = serviceList.get(position);
            mArchInfoView.fillInfo(serviceEntity);
        } else {
            // clear
            mArchInfoView.fillInfo(new HealthArchServerEntity());
        }
    }


    /**
     * Keeps the last disease list returned. When a result arrives with null data, the earlier list
     * is applied again instead of being cleared.
     */
    private ArrayList<DiseaseEntity> diseaseHistory;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result extra "diseaseHistory" is cast to an ArrayList of DiseaseEntity, and a null
        // history clears the form's history.
        if (requestCode == DiseaseListActivity.REQUEST_CODE_DISEASE) {
            // 选择 跟新历史疾病
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    diseaseHistory = (ArrayList<DiseaseEntity>) data.getSerializableExtra("diseaseHistory");
                }
                if (diseaseHistory != null) {
                    mArchInfoView.setDiseaseHistory(diseaseHistory);
                } else {
                    mArchInfoView.clearDiseaseHistory();
                }
            }
        }
    }

    /**
     * CreateArchActivity_ViewBinding wires this method to the arrow through a debouncing listener.
     */
    @OnClick({R.id.iv_spread})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_spread:
                // 展开 箭头动画 流式布局 变成多行
                arrowExpanded = !arrowExpanded;
                // The flag is flipped first so that animateArrow and setFlowSingleLine both read
                // the new value.
                animateArrow();
                setFlowSingleLine(arrowExpanded);
                break;
        }

    }

}
