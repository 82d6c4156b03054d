/*
 * Shows the screen after a payment, and every path out of it leads to the main screen.
 * getLayoutResId reads the order number, product name and service tags from the extras that start
 * puts in. It picks one of two layouts by whether any tags came and sets hasServiceTags, which
 * setupContent and OnViewClick read later, so both depend on getLayoutResId having run first. With
 * tags, the user must pick exactly three, and the button sends their ids to selectService;
 * PayChooseCallback goes to main whatever the outcome. Without tags, the button goes straight to
 * main.
 */
package com.telrorex.health.app.order.pay;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.health.widget.tools.ListUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.bean.request.ChooseServiceBody;
import com.telrorex.health.app.bean.resp.QueryPayResult;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.EmptyNetData;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.FlowTagLayout;
import com.telrorex.health.widget.OnTagSelectListener2;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class PayFinishActivity extends AbsBaseActivity {

    @BindView(R.id.button_start)
    Button btnStart;

    /**
     * Not bound by ButterKnife but looked up in initFlowTagLayout, so it is only set when the
     * layout with tags was chosen.
     */
    FlowTagLayout flowTagLayout;

    private String orderNo;
    private String productName;

    private TagAdapter tagAdapter;
    private ProductApi orderApi;
    /**
     * Holds the selected tag ids, each followed by a comma, and is sent as serviceTag when the
     * button is pressed.
     */
    private StringBuilder serviceTagBuilder;

    private PayChooseCallback chooseCallback;

    /**
     * Filled once from the extras in getLayoutResId; the tag adapter shows this same list.
     */
    private ArrayList<QueryPayResult.ServiceTag> serviceTags = new ArrayList<>();
    private boolean hasServiceTags = false;

    /**
     * 支付完成页；extras are the keys getLayoutResId reads: the order, its product name and the
     * service tags the pay result brought.
     */
    public static void start(Context context, PayJumpType payJumpType) {
        // A null context or jump type starts nothing.
        if (context == null || payJumpType == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", payJumpType.getOrderNo());
        bundle.putString("product_name", payJumpType.getProductName());
        bundle.putParcelableArrayList("service_tag", payJumpType.getServiceTags());
        ActivityNavigator.startActivity(context, PayFinishActivity.class, bundle);
    }

    private void initFlowTagLayout() {
        flowTagLayout = (FlowTagLayout) findViewById(R.id.flow_tag_layout);
        tagAdapter = new TagAdapter<>(context, serviceTags);
        // Multi-select capped at three tags, which matches the exactly-three check that enables
        // the button below.
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        flowTagLayout.setChildMode(100);
        flowTagLayout.setMaxChooseCount(3);
        flowTagLayout.setAdapter(tagAdapter);

        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener2() {
            @Override
            public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    // Rebuilt from scratch on each change so deselected tags drop out; for
                    // example, tags with ids 4, 9 and 15 selected give "4,9,15,".
                    serviceTagBuilder.delete(0, serviceTagBuilder.length());
                    for (int index : selectedList) {
                        QueryPayResult.ServiceTag entity = (QueryPayResult.ServiceTag) parent.getAdapter().
                                getItem(index);
                        // Items with a null tag id are left out of the string but still count
                        // toward the three that enable the button.
                        if (entity != null && entity.getTagId() != null) {
                            serviceTagBuilder.append(entity.getTagId())
                                    .append(",");
                        }
                    }
                    // The button turns on only at exactly three picks; one or two keep it off.
                    if (selectedList.size() == 3) {
                        btnStart.setEnabled(true);
                    } else {
                        btnStart.setEnabled(false);
                    }
                } else {
                    // With nothing selected only the builder is emptied, and the button keeps the
                    // state it last had.
                    serviceTagBuilder.delete(0, serviceTagBuilder.length());
                }
            }
        });

        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the main screen on tab 1, with order_index "00" when the product name contains the
     * marker text and "02" otherwise, including when productName is null.
     */
    private void goToMain() {
        Bundle bundle = new Bundle();
        bundle.putInt("main_tab", 1);
        if (productName != null && productName.contains("膳食")) {
            bundle.putString("order_index", "00");
        } else {
            bundle.putString("order_index", "02");
        }
        ActivityNavigator.startActivity(context, MainActivity.class, true, bundle);
    }

    /**
     * All three outcomes lead to main, so a failed or thrown selectService request still moves the
     * user on.
     */
    private class PayChooseCallback extends WeakFragmentCallback<EmptyNetData> {

        @Override
        public void onFail(String message) {
            goToMain();
        }

        @Override
        public void onSuccess(String message, EmptyNetData emptyNetData) {
            goToMain();
        }

        @Override
        public void onException(MyException e) {
            goToMain();
        }
    }


    @OnClick({R.id.button_start})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_start:
                // With tags, the choice is posted for this order and user, and navigation waits
                // for the callback; without tags (layout two) it goes to main at once.
                if (hasServiceTags) {
                    ChooseServiceBody body = new ChooseServiceBody();
                    body.uid = UserInfoManager.getInstance().getUserId();
                    body.orderNo = orderNo;
                    body.serviceTag = serviceTagBuilder.toString();
                    RequestHelper.request(orderApi.selectService(body), chooseCallback.setOwner(this), true);
                } else {
                    goToMain();
                }
                break;
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        serviceTagBuilder = new StringBuilder();
        serviceTagBuilder = new StringBuilder();
        chooseCallback = new PayChooseCallback();
        orderApi = ServiceFactory.getInstance().create(ProductApi.class);
    }

    @Override
    protected int getLayoutResId() {
        // The extras are read here because the layout itself depends on whether tags were passed.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            productName = bundle.getString("product_name");

            ArrayList<QueryPayResult.ServiceTag> demoTags = bundle.getParcelableArrayList("service_tag");
            // A null or empty tag list leaves serviceTags empty, which selects layout two.
            if (!ListUtils.isEmpty(demoTags)) {
                serviceTags.addAll(demoTags);
            }
        }

        if (!ListUtils.isEmpty(serviceTags)) {
            hasServiceTags = true;
            return R.layout.activity_finish_pay_one;
        } else {
            hasServiceTags = false;
            return R.layout.activity_finish_pay_two;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupContent() {
        // The "not choose" view exists only in layout one, so it is wired only here, and the
        // button starts off until three tags are picked; in layout two it is usable at once.
        if (hasServiceTags) {
            initFlowTagLayout();
            findViewById(R.id.tv_not_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMain();
                }
            });

            btnStart.setEnabled(false);
        } else {
            btnStart.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and goes to main; other keys get the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            goToMain();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
