/*
 * Lets the user pick one spec of a product and go on to place an order. The product comes in as
 * the "product_detail_entity" extra, and its spec list is copied into typeList, which the adapter
 * displays. selectType keeps exactly one spec checked, enables the confirm button and loads that
 * spec's H5 page. Confirm passes the product and selectedType to FXWaitOrderDetailActivity.
 * initViews relies on initData having found the views, because selectType uses mBtnSure and
 * webView.
 */
package com.telrorex.health.app.fuxing.product;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.widgets.webview.BaseWebView;
import com.telrorex.health.R;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 福星产品规格选择：列出商品的规格，选中一个后确定进入下单页(FXWaitOrderDetailActivity)。
 * 由 FXDetailWebActivity 以 "product_detail_entity" 打开；下单支付后由 FXPayActivity 关闭
 */
public class FXProductTypeActivity extends AbsBaseActivity {

    private RecyclerView recycleView;
    private BaseWebView webView;
    private Button mBtnSure;

    /**
     * Null when the extra is missing; the spec list then stays empty and confirm stays disabled.
     */
    private FXHomeDetailEntity productDetail;
    private List<FXHomeDetailEntity.FXSpecEntity> typeList;
    /**
     * Set only by selectType; it stays null while nothing is selected.
     */
    private FXHomeDetailEntity.FXSpecEntity selectedType;
    private BaseRecyclerAdapter<FXHomeDetailEntity.FXSpecEntity, RecyclerViewHolder> typeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fx_activity_product_type;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        productDetail = (FXHomeDetailEntity) IntentUtils.getSerializable(getIntent(), "product_detail_entity");
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
        webView = (BaseWebView) findViewById(R.id.base_web_view);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        // 选中规格前不能确定
        mBtnSure.setEnabled(false);
    }

    @Override
    protected void initViews() {
        initTypeList();
        // 默认选中第一个规格
        if (typeList.size() > 0) {
            selectType(typeList.get(0));
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards a click that reaches here without a product or a selected spec.
                if (productDetail == null || selectedType == null) {
                    return;
                }
                FXWaitOrderDetailActivity.start(mContext, productDetail, selectedType);
            }
        });
    }

    private void initTypeList() {
        // The adapter is built over this same list, so a clicked position indexes straight into
        // it.
        typeList = new ArrayList<>();
        if (productDetail != null && productDetail.getSpecList() != null) {
            typeList.addAll(productDetail.getSpecList());
        }
        typeAdapter = new BaseRecyclerAdapter<FXHomeDetailEntity.FXSpecEntity, RecyclerViewHolder>(R.layout.fx_item_product_type, typeList) {
            @Override
            protected void convert(RecyclerViewHolder helper, FXHomeDetailEntity.FXSpecEntity item) {
                helper.setText(R.id.tv_type_title, item.getSpecTitle());
                helper.setText(R.id.tv_type_desc, item.getSpecDesc());
                String unit = item.getSpecUnit();
                // A price of 99 with unit 次 shows ¥99/次; with an empty or null unit it shows ¥99.
                helper.setText(R.id.tv_product_price, "¥" + item.getSpecPrice() + (StringUtils.isEmpty(unit) ? "" : "/" + unit));
                // The check icon follows the flag that selectType sets, so only the selected row
                // shows it.
                helper.setVisible(R.id.iv_type_icon, item.isChecked());
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        recycleView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                selectType(typeList.get(position));
            }
        });
    }

    /**
     * 只保留一个选中的规格，并显示它的规格介绍页
     */
    private void selectType(FXHomeDetailEntity.FXSpecEntity type) {
        // Clearing every flag first leaves at most one checked spec, and re-clicking the selected
        // spec keeps it checked.
        for (FXHomeDetailEntity.FXSpecEntity entity : typeList) {
            entity.setChecked(false);
        }
        type.setChecked(true);
        selectedType = type;
        mBtnSure.setEnabled(true);
        // Every row is redrawn because the row that was checked before is not tracked.
        typeAdapter.notifyDataSetChanged();
        String url = type.getSpecH5Url();
        // With an empty URL the web view keeps showing the previously loaded spec page.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
