/*
 * Lets the user pick one spec of a multi-spec product before ordering. It reads the
 * ProductDetailEntity from the "product_detail_entity" extra, lists its specs in a two-column grid
 * with the first one preselected, and shows the chosen spec's H5 page. Tapping a spec clears every
 * other isChecked flag, so only the tapped one stays checked. Confirming posts the product and
 * spec codes to the order-time API, copies any returned times into the entity, and opens
 * WaitOrderDetailActivity with the entity and the chosen spec.
 */
package com.telrorex.health.app.product.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.ViewUtils;
import com.telrorex.common.util.activity.ActivityNavigator;
import com.telrorex.common.util.activity.IntentUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.AbsBaseActivity;
import com.telrorex.health.app.bean.OrderTimeEntity;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.bean.TypeTimeEntity;
import com.telrorex.health.app.error.ErrorHandler;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.app.home.product.adapter.ProductTypeAdapter;
import com.telrorex.health.widget.SpaceItemDecoration;
import com.telrorex.health.widget.view.NestedScrollWebView;

import java.util.ArrayList;

/**
 * 产品规格选择
 *
 */
@SuppressLint("NonConstantResourceId")
public class ProductTypeActivity extends AbsBaseActivity implements BaseRecyclerAdapter.OnItemChildClickListener {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.base_web_view)
    NestedScrollWebView webView;

    @BindView(R.id.btn_sure)
    Button mBtnSure;

    @BindView(R.id.tv_type_title)
    TextView tvTitle;

    /**
     * The list of specs is filled from productDetail, and selectedType stays null until a spec is
     * chosen; the confirm click does nothing while either productDetail or selectedType is null.
     */
    private ProductTypeAdapter typeAdapter;
    private ArrayList<ProductDetailEntity.ProductTypeEntity> typeList;
    private ProductDetailEntity.ProductTypeEntity selectedType;
    private ProductDetailEntity productDetail;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_type_layout;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Kept disabled until initViews preselects a spec or the user taps one.
        mBtnSure.setEnabled(false);
        // Null if the extra is missing; initTypeList, initViews and the confirm click all check
        // for that.
        productDetail= (ProductDetailEntity) IntentUtils.getSerializable(getIntent(),"product_detail_entity");
        // Both inner views have nested scrolling turned off, which leaves scroll handling to their
        // container.
        recycleView.setNestedScrollingEnabled(false);
        webView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        initTypeList();
        // With an empty or missing spec list nothing is selected, the confirm button stays
        // disabled, and loadSpecPage does nothing.
        if(typeList.size()>0){
            selectedType=typeList.get(0);
            selectedType.isChecked=true;
            mBtnSure.setEnabled(true);
            typeAdapter.refresh();
        }
        if(productDetail!=null){
            String specPageTitle = productDetail.getSpecPageTitle();
            // Keeps the layout's title when the product has no spec page title.
            if(!StringUtils.isEmpty(specPageTitle)){
                tvTitle.setText(specPageTitle);
            }
        }
        loadSpecPage();
    }

    /**
     * Loads the selected spec's H5 page. An empty URL leaves the web view showing the previous
     * spec's page.
     */
    private void loadSpecPage() {
        if(selectedType!=null){
            String url = selectedType.getSpecH5Url();
            if(!StringUtils.isEmpty(url)){
                webView.loadUrl(url);
            }
        }
    }

    private void initTypeList() {

        // A new list is made on each call. The adapter is built from it, and item clicks index
        // into it, so list positions match grid positions.
        typeList=new ArrayList<>();
        if(productDetail!=null){
            ArrayList<ProductDetailEntity.ProductTypeEntity> list = productDetail.getSpecList();
            if(list!=null){
                typeList.clear();
                typeList.addAll(list);
            }
        }

        typeAdapter=new ProductTypeAdapter(R.layout.item_selector_product_type,typeList);
        GridLayoutManager layoutManager=new GridLayoutManager(mContext,2);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(typeAdapter);
        // Converts 15dp to pixels for the spacing between grid items.
        recycleView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dpToPx(mContext,15.0F)));
        typeAdapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(typeAdapter!=null){
            // Redraws the items on return so the check marks match the isChecked flags.
            typeAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.back_btn, R.id.btn_sure})
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_sure:
                // The guard lets checkOrderTime use both values without null checks.
                if(productDetail==null||selectedType==null){
                    return;
                }
                checkOrderTime();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position is a grid position and indexes typeList directly.
        ProductDetailEntity.ProductTypeEntity productTypeEntity = typeList.get(position);
        //重置前一个选择为未选中
        for (ProductDetailEntity.ProductTypeEntity entity : typeList) {
            entity.isChecked = false;
        }
        //激活当前选中为已选中
        productTypeEntity.isChecked = true;
        selectedType = productTypeEntity;
        mBtnSure.setEnabled(true);
        typeAdapter.notifyDataSetChanged();
        loadSpecPage();
    }

    /**
     * Passes the entity and the chosen spec under "product_detail_entity" and
     * "product_type_entity".
     */
    private void gotoWaitOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_detail_entity", productDetail);
        bundle.putSerializable("product_type_entity", selectedType);
        ActivityNavigator.start(this, WaitOrderDetailActivity.class, bundle);
    }


    /**
     * Posts {"productCode": P, "specCode": S}. Returned times are copied into productDetail before
     * navigating, so the next screen receives them inside the serialized entity.
     */
    private void checkOrderTime() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("productCode",productDetail.getProductCode());
        jsonObject.addProperty("specCode",selectedType.getSpecCode());
        ApiClient.post("/api/product/canOrderTimeWithSpec")
                .params(jsonObject)
                .asClass(TypeTimeEntity.class)
                .subscribe(new ApiObserver<>(mContext, new ApiCallback2<TypeTimeEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error with code 200 still opens the order screen, with the entity's
                        // times unchanged. Any other code shows the error and stays on this
                        // screen.
                        if(e.getCode()==200){
                            gotoWaitOrderDetail();
                            Logger.d("onError: "+e.getCode());
                        }else{
                            ErrorHandler.showError(HealthApp.getContext(),e);
                            Logger.e("onError: " + e.toString());
                        }
                    }

                    @Override
                    public void onSuccess(TypeTimeEntity result) {
                        if(result!=null){
                            OrderTimeEntity productCanOrderTime = result.getProductCanOrderTime();
                            if(productCanOrderTime!=null){
                                // The order time is overwritten only when one is returned, while
                                // the start and end times are copied even when they are null.
                                productDetail.setProductCanOrderTime(productCanOrderTime);
                            }
                            productDetail.setServiceStartTime(result.getServiceStartTime());
                            productDetail.setServiceEndTime(result.getServiceEndTime());
                        }
                        gotoWaitOrderDetail();
                    }
                }));
    }
}
