/*
 * Lets the user pick one spec of a product before ordering. It receives a ProductDetailEntity
 * under "product_detail_entity", shows its spec list in a two-column grid, preselects the first
 * spec and loads that spec's H5 page. Tapping a spec moves the single checked flag to it and
 * reloads the page. The confirm button posts the product and spec codes to the order-time
 * endpoint, copies any returned times into productDetail, and then opens WaitOrderDetailActivity
 * with both entities. selectedType is the state shared by these steps, and confirm does nothing
 * until both it and productDetail are set.
 */
package com.telrorex.health.app.home.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a.a.f;
import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.subscriber.ApiSubscriber;
import com.telrorex.common.net.request.HttpRequest;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.intent.ActivityNavigator;
import com.telrorex.common.util.intent.IntentUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.OrderTimeEntity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.TypeTimeEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.home.product.adapter.ProductTypeAdapter;
import com.telrorex.health.app.home.product.view.NestedScrollWebView;
import com.telrorex.health.app.order.WaitOrderDetailActivity;
import com.telrorex.health.widget.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * 产品类型选择
 */
public class ProductTypeActivity extends AbsBaseActivity implements BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.base_web_view)
    NestedScrollWebView webView;

    @BindView(R.id.btn_sure)
    Button mBtnSure;

    @BindView(R.id.tv_type_title)
    TextView tvTitle;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private ProductDetailEntity productDetail;
    private ProductTypeAdapter typeAdapter;
    private ArrayList<ProductDetailEntity.ProductTypeEntity> typeList;
    /**
     * This is the spec whose isChecked flag is true. It stays null while the list is empty, which
     * keeps the confirm button disabled.
     */
    private ProductDetailEntity.ProductTypeEntity selectedType;

    /**
     * Does nothing when no spec is selected or the spec has no H5 URL, so the page already shown
     * stays.
     */
    private void loadSpecPage() {
        if (selectedType != null) {
            String specH5Url = selectedType.getSpecH5Url();
            if (!StringUtils.isEmpty(specH5Url)) {
                webView.loadUrl(specH5Url);
            }
        }
    }

    private void initRecycleView() {
        // The list is always non-null: it stays empty when there is no detail or no spec list, so
        // the size check in initViews needs no null check.
        typeList = new ArrayList<>();
        if (productDetail != null) {
            ArrayList<ProductDetailEntity.ProductTypeEntity> specList = productDetail.getSpecList();
            if (specList != null) {
                typeList.clear();
                typeList.addAll(specList);
            }
        }
        typeAdapter = new ProductTypeAdapter(R.layout.item_selector_product_type, typeList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setAdapter(typeAdapter);
        // Spaces the grid items by 15dp, converted to pixels.
        recycleView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dp2px(activity, 15.0F)));
        typeAdapter.setOnItemClickListener(this);
    }

    /**
     * Passes both the product and the chosen spec, under two separate keys.
     */
    private void navigateToOrder() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_detail_entity", productDetail);
        bundle.putSerializable("product_type_entity", selectedType);
        ActivityNavigator.startActivity(this, WaitOrderDetailActivity.class, bundle);
    }

    /**
     * Needs both productDetail and selectedType to be non-null, which OnViewClick ensures. The
     * request posts a JSON body holding productCode and specCode.
     */
    private void checkOrderTime() {
        JsonObject object = new JsonObject();
        object.addProperty("productCode", productDetail.getProductCode());
        object.addProperty("specCode", selectedType.getSpecCode());
        ((HttpRequest) ApiClient.post("/api/product/canOrderTimeWithSpec").upJson(object)).execute(TypeTimeEntity.class).
                subscribe(new ApiSubscriber<>(activity, new ApiCallback<TypeTimeEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // An ApiException whose code is 200 still continues to the order screen.
                        // Every other code goes to ErrorHandler and the user stays on this screen.
                        if (e.getCode() == 200) {//可以预约
                            navigateToOrder();
                            f.a((Object) ("onError: " + e.getCode()));
                        } else {
                            ErrorHandler.handle(HealthApp.getContext(), e);
                            f.b("onError: " + e.toString());
                        }
                    }

                    @Override
                    public void onSuccess(TypeTimeEntity typeTimeEntity) {
                        // A null productCanOrderTime keeps the value already on productDetail. The
                        // start and end times are overwritten even when they are null. Navigation
                        // happens even when the response itself is null.
                        if (typeTimeEntity != null) {
                            OrderTimeEntity productCanOrderTime = typeTimeEntity.getProductCanOrderTime();
                            if (productCanOrderTime != null) {
                                productDetail.setProductCanOrderTime(productCanOrderTime);
                            }
                            productDetail.setServiceStartTime(typeTimeEntity.getServiceStartTime());
                            productDetail.setServiceEndTime(typeTimeEntity.getServiceEndTime());
                        }
                        navigateToOrder();
                    }
                }));
    }

    @OnClick({R.id.back_btn, R.id.btn_sure})
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_sure:
                if (productDetail != null) {
                    if (selectedType != null) {
                        checkOrderTime();
                    }
                }
                break;
        }
    }

    @Override
    protected void readIntentExtras(@Nullable Bundle savedInstanceState) {
        // Confirm starts disabled until initViews or onItemClick selects a spec. The views must
        // already be bound here.
        mBtnSure.setEnabled(false);
        productDetail = (ProductDetailEntity) IntentUtils.getSerializable(getIntent(), "product_detail_entity");
        // Both views are kept out of nested scrolling.
        recycleView.setNestedScrollingEnabled(false);
        webView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_type_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        initRecycleView();
        // Preselects the first spec and refreshes the adapter so its check shows. For example,
        // with specs [A, B], A is checked, confirm is enabled and A's page loads.
        if (typeList.size() > 0) {
            selectedType = typeList.get(0);
            selectedType.isChecked = true;
            mBtnSure.setEnabled(true);
            typeAdapter.refreshItems();
        }
        if (productDetail != null) {
            String specPageTitle = productDetail.getSpecPageTitle();
            if (!StringUtils.isEmpty(specPageTitle)) {
                tvTitle.setText(specPageTitle);
            }
        }
        loadSpecPage();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Keeps a single selection by clearing every flag and then setting the tapped one. Tapping
        // position 1 in [A, B] leaves A false and B true, with selectedType set to B.
        ProductDetailEntity.ProductTypeEntity entity = typeList.get(position);
        for (ProductDetailEntity.ProductTypeEntity productType : typeList) {
            productType.isChecked = false;
        }
        entity.isChecked = true;
        selectedType = entity;
        mBtnSure.setEnabled(true);
        typeAdapter.notifyDataSetChanged();
        loadSpecPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // typeAdapter is null until initViews runs, hence the check; the redraw re-reads the
        // isChecked flags.
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }
    }
}
