/*
 * Shows a nurse's qualifications: avatar, name, level, tags and profile. The order number and
 * nurse id come from the intent in initData. loadData posts both to the order API and, on success,
 * fills the views and refills tagList, which the flow tag adapter displays. initViews must run
 * before the answer arrives, since the callback uses the views and tagList it creates.
 */
package com.telrorex.health.app.order.nurse;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.view.CircleImageView;
import com.telrorex.health.R;
import com.telrorex.health.app.api.OrderApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.NurseAptitudeEntity;
import com.telrorex.health.app.bean.request.NurseAptitudeBody;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看护士(米园丁)资质：头像、姓名、等级、资质标签和个人资料。
 * 由订单详情页以 "orderNo" 和 "nurseId" 打开
 */
public class AptitudeActivity extends AbsBaseActivity {

    private CircleImageView imageNurseIcon;
    private TextView textNurseName;
    private TextView textNurseLevel;
    private NurseInfoView nurseInfoView;

    private String orderNo;
    private String nurseId;
    /**
     * Shared with tagAdapter, so the callback refills this list and then notifies the adapter.
     */
    private List<NurseAptitudeEntity.TagBean> tagList;
    private TagAdapter<NurseAptitudeEntity.TagBean> tagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nurse_aptitude;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Either extra may be null, and loadData then sends no request.
        orderNo = IntentUtils.getStringExtra(getIntent(), "orderNo");
        nurseId = IntentUtils.getStringExtra(getIntent(), "nurseId");
    }

    @Override
    protected void initViews() {
        imageNurseIcon = (CircleImageView) findViewById(R.id.image_nurse_icon);
        textNurseName = (TextView) findViewById(R.id.text_nurse_name);
        textNurseLevel = (TextView) findViewById(R.id.text_nurse_level);
        nurseInfoView = (NurseInfoView) findViewById(R.id.nurse_info_view);
        tagList = new ArrayList<>();
        tagAdapter = new TagAdapter<>(context, tagList);
        tagAdapter.setStyle(4);
        ((FlowTagLayout) findViewById(R.id.flow_tag_layout)).setAdapter(tagAdapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取护士的资质信息；缺少订单号或护士id时不请求
     */
    @Override
    protected void loadData() {
        if (orderNo != null && nurseId != null) {
            NurseAptitudeBody body = new NurseAptitudeBody();
            body.orderNo = orderNo;
            body.nurseId = nurseId;
            OrderApi orderApi = ServiceFactory.getInstance().create(OrderApi.class);
            // The callback is bound to this activity before the request starts.
            RequestHelper.request(orderApi.submitNurseAptitude(body), new AptitudeCallback().bind(this), true);
        }
    }

    private class AptitudeCallback extends WeakFragmentCallback<NurseAptitudeEntity> {

        @Override
        public void onSuccess(String message, NurseAptitudeEntity data) {
            // A null body leaves the screen with its default content.
            if (data != null) {
                // The same default circle drawable is passed for all three image fallbacks.
                ImageLoader.getInstance().loadCircle(context, data.getImage(), R.drawable.icon_default_circle,
                        R.drawable.icon_default_circle, R.drawable.icon_default_circle, imageNurseIcon);
                textNurseName.setText(data.getNurseName());
                textNurseLevel.setText(data.getNurseLevel());
                nurseInfoView.setViewData(data);
                // Clearing first keeps a repeated load from duplicating tags.
                tagList.clear();
                if (data.getTagList() != null) {
                    tagList.addAll(data.getTagList());
                }
                tagAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onException(MyException e) {
        }

        @Override
        public void onFail(String errMsg) {
        }
    }
}
