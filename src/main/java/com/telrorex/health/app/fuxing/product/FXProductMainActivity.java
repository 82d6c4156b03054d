/*
 * Lists the products of one category. start passes the category name as an intent extra. initData
 * reads it; initViews shows it as the title and builds the adapter; loadData posts it to the
 * product list endpoint and hands the reply to the adapter. A row tap opens the detail page with
 * that row's product code. categoryName must be filled before initViews and loadData use it, and
 * the adapter must exist before a reply arrives.
 */
package com.telrorex.health.app.fuxing.product;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.subscriber.ApiSubscriber;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;
import com.telrorex.health.app.bean.resp.FXProductListEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.widget.BaseTitleView;

/**
 * 福星产品列表：首页分类(05)打开，列出该分类的福星产品，点击进入产品详情页(FXDetailWebActivity)
 */
public class FXProductMainActivity extends AbsBaseActivity {

    /**
     * Empty when the extra is absent, which gives an empty title and an empty name in the request.
     */
    private String categoryName;
    private BaseRecyclerAdapter<FXHomeDetailEntity, RecyclerViewHolder> adapter;

    public static void start(Activity activity, String categoryName) {
        // A null activity starts nothing and raises no error.
        if (activity != null) {
            Bundle extras = new Bundle();
            // This key must match the one initData reads; renaming only one side leaves
            // categoryName empty.
            extras.putString("categoryName", categoryName);
            ActivityNavigator.startActivity(activity, FXProductMainActivity.class, extras);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_content;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        categoryName = IntentUtils.getString(getIntent(), "categoryName", "");
    }

    @Override
    protected void initViews() {
        BaseTitleView title = (BaseTitleView) findViewById(R.id.title_recycler);
        title.setCenterTitle(categoryName);
        title.setOnBackClickListener(new BaseTitleView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Rows show only the product name; the other fields of FXHomeDetailEntity go unused in
        // this list. The adapter starts with no data.
        adapter = new BaseRecyclerAdapter<FXHomeDetailEntity, RecyclerViewHolder>(R.layout.item_home_recommend, null) {
            @Override
            protected void convert(RecyclerViewHolder helper, FXHomeDetailEntity item) {
                helper.setText(R.id.tv_product_name, item.getProductName());
            }
        };
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                // The position indexes the adapter's current data, which is whatever the last
                // successful reply set.
                FXDetailWebActivity.start(mContext, adapter.getItem(position).getProductCode());
            }
        });
    }

    @Override
    protected void loadData() {
        JsonObject params = new JsonObject();
        // The filter is the category name, not a code, and the same text is shown as the title.
        params.addProperty("categoryName", categoryName);
        ApiClient.post("/api/mascot/product/list")
                .body(params)
                .parse(FXProductListEntity.class)
                .compose(this.<FXProductListEntity>bindToLifecycle())
                .subscribe(new ApiSubscriber<>(mContext, new ApiCallback<FXProductListEntity>() {
                    @Override
                    public void onSuccess(FXProductListEntity data) {
                        // Each load replaces the whole list, so rows never pile up; no paging is
                        // done.
                        adapter.setNewData(data.getProductList());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the list keeps what it had (empty on the first load), and the
                        // error goes to the shared handler.
                        ErrorHandler.showError(mContext, e);
                    }
                }));
    }
}
