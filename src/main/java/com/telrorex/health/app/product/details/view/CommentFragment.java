/*
 * Shows a product's comments in a RecyclerView, with a flow layout of comment tags as the list
 * header, and pages through them from the server. initView builds the adapter, the load-more
 * listener and the header. bindData resets pageIndex to 1 and sends the first request, and each
 * load-more raises pageIndex and requests again. One shared EvaluateCallback fills the adapter, or
 * on a failed or empty reply steps pageIndex back. setProductCode and setTagList bring in outside
 * data: the code is copied into the request on every load, and the tags refill the list the header
 * adapter already shows.
 */
package com.telrorex.health.app.product.details.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ApiService;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.bean.EvaluateEntity;
import com.telrorex.health.app.bean.EvaluateListEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.bean.request.CommentListBody;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.app.home.product.adapter.CommentAdapter;
import com.telrorex.health.net.client.ApiClient;
import com.telrorex.health.net.http.RequestExecutor;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.UiCallback;
import com.telrorex.health.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明:评论fragment
 */

public class CommentFragment extends BaseFragment {

    /**
     * One callback instance serves every page request, so its handlers read and roll back the
     * shared pageIndex.
     */
    private EvaluateCallback callback;
    private CommentAdapter productAdapter;
    /**
     * Backing list handed to CommentAdapter; later pages reach the screen through the adapter's
     * setNewData and addData.
     */
    private List<EvaluateEntity> evaluateList;
    private ApiService apiService;
    private CommentListBody requestBody;
    private String productCode;
    /**
     * Page number last requested, starting at 1; it only drops back after a failed or empty reply,
     * and never below 1.
     */
    private int pageIndex;
    private TagAdapter<TagEntity> tagAdapter;
    /**
     * 顶部展示的评论标签
     */
    private List<TagEntity> tagList;
    private FlowTagLayout tagLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_comment_main;
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView(View view) {
        apiService = ApiClient.getInstance().create(ApiService.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Thin divider between rows, with the same spacing_l_16 margin passed for both sides.
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin((int) getResources().getDimension(R.dimen.spacing_l_16), (int) getResources().getDimension(R.dimen.spacing_l_16)).build());
        // The adapter must exist before setLoadMoreListener and initTagHeader run, since both
        // attach to productAdapter.
        evaluateList = new ArrayList<>();
        productAdapter = new CommentAdapter(evaluateList);
        mRecyclerView.setAdapter(productAdapter);
        callback = new EvaluateCallback();
        mRecyclerView.setNestedScrollingEnabled(false);
        setLoadMoreListener();
        initTagHeader();
    }

    @Override
    protected void bindData() {
        // Every bind starts over from the first page.
        pageIndex = 1;
        loadComments();
    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }

    private void loadComments() {
        // The request body is created once and reused; only productCode and currentIndex are
        // rewritten per call, e.g. pageIndex 3 sends currentIndex "3".
        if (requestBody == null) {
            requestBody = new CommentListBody();
        }
        requestBody.productCode = productCode;
        requestBody.currentIndex = String.valueOf(pageIndex);
        RequestExecutor.execute(apiService.getCommentList(requestBody), callback.bind(this), false);
    }

    private void setLoadMoreListener() {
        productAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed load steps pageIndex back so a
                // retry requests the same page.
                pageIndex += 1;
                loadComments();
            }
        }, mRecyclerView);
    }

    /**
     * Turns each reply into the adapter's load-more state: a non-null reply ends loading as
     * complete or finished according to hasNextPage, while a null body, an error or an empty reply
     * marks the load failed and undoes the page increment.
     */
    private class EvaluateCallback extends UiCallback<EvaluateListEntity> {

        @Override
        public void onSuccess(String tag, EvaluateListEntity evaluateListEntity) {
            if (evaluateListEntity != null) {
                if (evaluateListEntity.isHasNextPage()) {
                    productAdapter.loadMoreComplete();
                } else {
                    productAdapter.loadMoreEnd();
                }
                List<EvaluateEntity> productList = evaluateListEntity.getProductList();
                if (productList != null){
                    // A tag of "1" replaces the whole list; any other tag appends the page below
                    // the rows already shown.
                    if ("1".equals(tag)) {
                        productAdapter.setNewData(productList);
                    } else {
                        productAdapter.addData(productList);
                    }
                }
            } else {
                // Undoes the increment from onLoadMoreRequested, e.g. a failed page 3 leaves
                // pageIndex at 2, so the next load-more asks for page 3 again; the guard keeps the
                // first page at 1.
                if (pageIndex > 1) { pageIndex -= 1; }
                productAdapter.loadMoreFail();
            }
        }

        @Override
        public void onError(MyException ex) {
            // Same rollback as a null reply body.
            if (pageIndex > 1) { pageIndex -= 1; }
            if (productAdapter != null) {
                productAdapter.loadMoreFail();
            }
        }

        @Override
        public void onEmpty(String tag) {
            // An empty reply is handled like an error: the page goes back and load-more shows
            // failure.
            if (pageIndex > 1) { pageIndex -= 1; }
            if (productAdapter != null) {
                productAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Should be called before bindData for the first request to carry the code, since loadComments
     * reads this field on each call.
     */
    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTagList(ArrayList<TagEntity> tagList) {
        // A null or empty list is ignored, so tags already shown stay.
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        // The existing list is refilled in place rather than replaced, because tagAdapter was
        // built around this same list object in initTagHeader.
        if (this.tagList == null) {
            this.tagList = new ArrayList<>();
        } else {
            this.tagList.clear();
        }
        this.tagList.addAll(tagList);
        // Before initView there is no adapter yet; initTagHeader then picks up the list filled
        // here.
        if (tagAdapter != null) {
            tagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows tagList, which setTagList refills.
     */
    private void initTagHeader() {
        // Keeps a list already filled by setTagList instead of discarding it.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        tagAdapter = new TagAdapter<>(mContext, tagList);
        // The adapter is given style 4 and the layout check mode 4.
        tagAdapter.setStyle(4);
        // The header is inflated without a parent, so its layout params are set here to full width
        // and wrap-content height.
        View heardView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_head_tag, null);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        heardView.setLayoutParams(relativeLayoutParams);
        tagLayout = (FlowTagLayout) heardView.findViewById(R.id.flow_comment_layout);
        tagLayout.setTagCheckedMode(4);
        tagLayout.setAdapter(tagAdapter);
        tagAdapter.setItems(tagList);
        // The tag flow layout becomes the adapter's header and scrolls with the comments.
        productAdapter.addHeaderView(heardView);
    }


}
