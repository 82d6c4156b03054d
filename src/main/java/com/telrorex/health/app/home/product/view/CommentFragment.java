/*
 * Shows a product's comments in a RecyclerView with a tag header and load-more paging. initView
 * builds the service, the adapter, the header and the load-more listener, and initData then
 * requests page 1, so initView must run first. Every request reuses one CommentListBody filled
 * with productCode and pageIndex. CommentListCallback applies the results: page "1" replaces the
 * list and later pages append. A failure or a null response moves pageIndex back. setProductCode
 * has to be called before initData for the first request to carry a code.
 */
package com.telrorex.health.app.home.product.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.health.R;
import com.telrorex.health.app.api.ProductApi;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.bean.EvaluateEntity;
import com.telrorex.health.app.bean.EvaluateListEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.bean.request.CommentListBody;
import com.telrorex.health.app.home.product.adapter.CommentAdapter;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.net.http.RequestHelper;
import com.telrorex.health.net.http.ServiceFactory;
import com.telrorex.health.net.exception.MyException;
import com.telrorex.health.net.uicallback.WeakFragmentCallback;
import com.telrorex.health.widget.FlowTagLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 用户评价
 * </p>
 */
public class CommentFragment extends BaseFragment {
    
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    
    private CommentAdapter adapter;
    private List<EvaluateEntity> entities;
    /**
     * The 1-based page last requested. It goes up before a load-more and comes back down on
     * failure, but never below 1.
     */
    private int pageIndex;
    private String productCode;
    private ProductApi commentService;
    private CommentListCallback callback;
    private FlowTagLayout tagLayout;
    private TagAdapter<TagEntity> tagAdapter;
    private List<TagEntity> tagEntities;
    /**
     * A single body is reused and overwritten for each request.
     */
    private CommentListBody requestBody;
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_comment_main;
    }
    
    @Override
    protected void initData() {
        // Starting again at page 1 makes the callback replace the list instead of appending to it.
        pageIndex = 1;
        this.requestComments();
    }
    
    @Override
    protected void initView() {
        commentService = ServiceFactory.getInstance().create(ProductApi.class);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider)
                .margin((int) getResources().getDimension(R.dimen.spacing_l_16), (int) getResources().getDimension(R.dimen.spacing_l_16))
                .build());
        
        entities = new ArrayList<>();
        adapter = new CommentAdapter(entities);
        mRecyclerView.setAdapter(adapter);
        callback = new CommentListCallback();
        
        // Keeps the list from sending nested scroll events to an enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        initLoadMore();
        
        // Must follow the adapter's creation, because the header is added to that adapter.
        this.initTagHeader();
    }
    
    @Override
    protected void onLogic(Bundle savedInstanceState) {
        
    }
    
    @Override
    protected void setOnListener(View view) {
        
    }
    
    private void initTagHeader() {
        // Tags passed to setTagEntities earlier are reused here; otherwise the header starts with
        // an empty list.
        if (tagEntities == null) {
            tagEntities = new ArrayList<>();
        }
        
        tagAdapter = new TagAdapter<>(mContext, tagEntities);
        tagAdapter.setStyle(4);
        // The header is inflated with no parent, so its layout params are set explicitly: full
        // width and content height.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_head_tag, null);
        RelativeLayout.LayoutParams lArams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lArams);
        
        tagLayout = (FlowTagLayout) headerView.findViewById(R.id.flow_comment_layout);
        tagLayout.setTagCheckedMode(4);
        tagLayout.setAdapter(tagAdapter);
        tagAdapter.setData(tagEntities);
        adapter.addHeaderView(headerView);
        
    }
    
    public void setProductCode(String code) {
        this.productCode = code;
    }
    
    /**
     * Null or empty input is ignored, so earlier tags are kept.
     */
    public void setTagEntities(ArrayList<TagEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        if (tagEntities == null) {
            tagEntities = new ArrayList<>();
        } else {
            // Clears the list in place instead of replacing it, so the list object given to the
            // tag adapter stays the same reference.
            tagEntities.clear();
        }
        tagEntities.addAll(entities);
    }
    
    private void requestComments() {
        
        if (requestBody == null){
            requestBody = new CommentListBody();
        }
        requestBody.productCode = this.productCode;
        // For example, pageIndex 3 is sent as "3".
        requestBody.currentIndex = String.valueOf(this.pageIndex);
        RequestHelper.request(commentService.getAppraises(requestBody), callback.attach(this), false);
    }
    
    private void initLoadMore() {
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page index goes up before the request is sent and is reduced again if
                // the request fails.
                pageIndex++;
                requestComments();
            }
        }, mRecyclerView);
    }
    
    private class CommentListCallback extends WeakFragmentCallback<EvaluateListEntity> {
        
        @Override
        public void onFailure(MyException exception) {
            // A failed page 3 goes back to 2, so the next load-more asks for 3 again. A failed
            // page 1 stays at 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            if (adapter != null) {
                adapter.loadMoreFail();
            }
            
        }
        
        @Override
        public void onFailure(String rspCode) {
            if (pageIndex > 1) {
                pageIndex--;
            }
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
        
        @Override
        public void onSuccess(String currentPage, EvaluateListEntity data) {
            if (data != null) {
                // hasNextPage decides whether load-more stays armed or shows its end state.
                if (data.isHasNextPage()) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                
                List<EvaluateEntity> entities = data.getProductList();
                // A null list leaves the shown data unchanged, though the load-more state was
                // already updated above.
                if (entities != null) {
                    
                    // The page string decides the mode: "1" replaces the data, and any other value
                    // appends.
                    if ("1".equals(currentPage)) {
                        adapter.setNewData(entities);
                    } else {
                        adapter.addData(entities);
                    }
                }
                
                
            } else {
                // A null body counts as a failure, with the same page rollback.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                adapter.loadMoreFail();
                
            }
            
        }
    }
}
