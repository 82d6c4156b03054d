/*
 * Pages a product's comments through AbsDataListFragment. For each page index the base asks
 * getPageFlowable, and this fragment answers with a getAppraises request built from the
 * productCode argument and that index. Rows use item_product_comment_layout, the empty state uses
 * comment_empty_layout, and rows are separated by a horizontal divider. convert returns false, and
 * the page-load and click callbacks do nothing here.
 */
package com.telrorex.health.app.home.product.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.base.AbsDataListFragment;
import com.telrorex.health.app.base.MultiStateConfig;
import com.telrorex.health.app.bean.EvaluateEntity;
import com.telrorex.health.app.bean.EvaluateListEntity;
import com.telrorex.health.app.bean.request.CommentListBody;
import com.telrorex.health.app.home.product.viewholder.ProductCommentHolder;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.result.HttpResult;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Flowable;

public class DataListFragment extends AbsDataListFragment<EvaluateEntity, EvaluateListEntity, ProductCommentHolder> {

    String productCode;
    private CommentListBody mBody;

    @Override
    protected void onLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setOnListener(View view) {

    }

    @Override
    public MultiStateConfig initMultiStateView() {
        return new MultiStateConfig(R.layout.comment_empty_layout, 0);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // The divider takes its color from c09_divider_color and its thickness from the divider
        // dimension, with no side margins.
        return new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(mActivity).color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build();
    }

    /**
     * Reads productCode from the arguments on first use and reuses one body object, overwriting
     * its fields on every call. The fragment needs arguments, because getArguments() returns null
     * when none were set.
     */
    private CommentListBody getBody(String currentIndex) {
        if (productCode == null) {
            // If the "productCode" key is absent, productCode stays null and this lookup repeats
            // on every call.
            productCode = getArguments().getString("productCode");
        }
        if (mBody == null) {
            mBody = new CommentListBody();
        }
        mBody.productCode = productCode;
        mBody.currentIndex = currentIndex;
        return mBody;
    }

    @Override
    public Flowable<HttpResult<EvaluateListEntity>> getPageFlowable(String pageIndex) {
        // The page index is passed on as a string, for example "2" for the second page.
        return ServiceFactory.getInstance().create(ProductApi.class).getAppraises(getBody(pageIndex));
    }

    @Override
    public boolean convert(ProductCommentHolder holder, EvaluateEntity item) {
        return false;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.item_product_comment_layout;
    }

    @Override
    public void onPageLoadListEmpty(String pageIndex, EvaluateListEntity data) {

    }

    @Override
    public void onPageLoadSuccess(String pageIndex, EvaluateListEntity data) {
    }

    @Override
    public void onPageLoadFail(MyException e) {

    }

    @Override
    public void onListItemClick(int position, View convertView, EvaluateEntity item) {

    }

}
