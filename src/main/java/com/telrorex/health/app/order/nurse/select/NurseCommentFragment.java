/*
 * Loads a nurse's service comments page by page into a RecyclerView list. bindData resets to page
 * 1 and makes the first request only if setNurseId supplied an id; after that, the adapter's
 * load-more callback asks for each following page. Responses go through showComments, which
 * replaces the list for page 1, appends later pages and tells the adapter whether more pages
 * remain. Failures roll the page index back so the same page is requested again.
 */
package com.telrorex.health.app.order.nurse.select;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.SimpleApiCallback;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.health.R;
import com.telrorex.health.app.base.BaseFragment;
import com.telrorex.health.app.bean.resp.nurse.NurseCommentListEntity;
import com.telrorex.health.app.order.nurse.select.adapter.NurseCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class NurseCommentFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private List<NurseCommentListEntity.NurseCommentEntity> commentList;
    private NurseCommentAdapter adapter;
    /**
     * Set from outside through setNurseId; it must be set before bindData runs, or no request is
     * made.
     */
    private String nurseId;
    /**
     * Page number starting at 1, naming the request in flight or the last page loaded.
     */
    private int pageIndex;


    @Override
    protected int getLayoutView() {
        return R.layout.fragment_comment_main;
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView(final View rootView) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .margin((int) getResources().getDimension(R.dimen.spacing_l_16), (int) getResources().getDimension(R.dimen.spacing_l_16))
                .build());
        commentList = new ArrayList<>();
        adapter = new NurseCommentAdapter(commentList);
        mRecyclerView.setAdapter(adapter);
        // Nested scrolling is disabled, so this list does not take part in nested scrolling with
        // an enclosing scrollable parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Needs the adapter created above, since the listener is registered on it.
        initLoadMore();
    }

    @Override
    protected void bindData() {
        pageIndex = 1;
        if(!StringUtils.isEmpty(nurseId)){
            loadComments();
        }
    }

    @Override
    protected void onLogic(Bundle savedInstanceState) {

    }

    private void loadComments() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nurseId", nurseId);
        // The page number is sent as a string, for example "2" for the second page.
        jsonObject.addProperty("currentIndex", String.valueOf(pageIndex));
        ((ObservableRequest) ApiClient.post("/api/nurse/appraise/appraises")
                .upJson(jsonObject))
                .execute(NurseCommentListEntity.class)
                .bindLifecycle(bindToLifecycle())
                .subscribe(new ApiObserver<>(mContext, new SimpleApiCallback<NurseCommentListEntity>() {
                    @Override
                    public void onError(ApiException exception) {
                        // The index never drops below 1: a failed first page leaves it at 1, and a
                        // failed page 3 sets it back to 2.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(NurseCommentListEntity entity) {
                        showComments(entity);
                    }
                }));
    }

    private void showComments(NurseCommentListEntity entity) {
        if (entity != null) {
            // The paging state is set before rows are added: hasNextPage keeps load-more active,
            // otherwise the adapter is told the list has ended.
            if (entity.isHasNextPage()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
            final List<NurseCommentListEntity.NurseCommentEntity> list = entity.getList();
            if(list != null){
                // Page 1 replaces any earlier rows, so a reload from bindData does not duplicate
                // them; a null list changes no rows, but the paging state above has already been
                // set.
                if (pageIndex == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            }
        } else {
            // A null response is handled like a failed request: the page is rolled back and
            // load-more reports failure.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
            adapter.loadMoreFail();
        }
    }

    private void initLoadMore() {
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The index is advanced before the request and rolled back on failure, so a
                // retry asks for the same page again.
                pageIndex += 1;
                loadComments();
            }
        }, mRecyclerView);
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }
}
