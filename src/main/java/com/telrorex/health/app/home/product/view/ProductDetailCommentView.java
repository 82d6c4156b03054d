/*
 * Builds a comment page from an inflated layout: a list of evaluations with a tag strip as its
 * header, plus the PlaceHoderHeaderLayout from the layout, returned by getPlaceHeaderLayout.
 * Callers push data through updateComments, which clears or appends to the list the adapter was
 * built on and then notifies it. Scrolling down to the last item calls the registered load-more
 * listener and sets a flag that blocks further calls. Only the next updateComments clears that
 * flag, so each load-more must be answered by an updateComments call before another can fire.
 */
package com.telrorex.health.app.home.product.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telrorex.common.util.ViewUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.EvaluateEntity;
import com.telrorex.health.app.bean.TagEntity;
import com.telrorex.health.app.home.product.adapter.CommentAdapter;
import com.telrorex.health.app.order.adapter.TagAdapter;
import com.telrorex.health.widget.FlowTagLayout;
import com.telrorex.health.widget.stickhead.PlaceHoderHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailCommentView extends FrameLayout {
    PlaceHoderHeaderLayout placeHeader;

    private RecyclerView commentRecyclerView;
    private CommentAdapter commentAdapter;
    /**
     * Backing list owned by commentAdapter; updateComments changes this same instance instead of
     * replacing it, so the adapter keeps seeing the current data.
     */
    private List<EvaluateEntity> evaluateEntities;
    private List<TagEntity> tagEntities;

    private FlowTagLayout flowTagLayout;
    private TagAdapter<TagEntity> tagAdapter;

    private View tagHeadView;

    /**
     * True from the moment a load-more is triggered until updateComments runs; while it is true,
     * scrolling triggers nothing.
     */
    private boolean isLoadingMore = false;
    private final LayoutInflater inflater;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;

    public ProductDetailCommentView(Context context) {
        super(context);

        inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.product_detail_comment_page, this);
        placeHeader = (PlaceHoderHeaderLayout) root.findViewById(R.id.place_header);
        commentRecyclerView = (RecyclerView) root.findViewById(R.id.recycle_view_comment);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentRecyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext())
                        .color(getResources().getColor(R.color.c09_divider_color))
                        .sizeResId(R.dimen.divider)
                        .margin((int) getResources().getDimension(R.dimen.spacing_l_16),
                                (int) getResources().getDimension(R.dimen.spacing_l_16))
                        .build());

        tagEntities = new ArrayList<>();
        tagAdapter = new TagAdapter<>(context, tagEntities);
        tagAdapter.setStyle(5);

        // Inflated without a parent, so layout params are set by hand: full width and a fixed
        // height of 80 dp converted to pixels.
        tagHeadView = inflater.inflate(R.layout.view_comment_head_tag, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 80.0F));
        tagHeadView.setLayoutParams(layoutParams);
        flowTagLayout = (FlowTagLayout) tagHeadView.findViewById(R.id.flow_comment_layout);
        flowTagLayout.setTagCheckedMode(4);
        flowTagLayout.setAdapter(tagAdapter);

        evaluateEntities = new ArrayList<>();
        commentAdapter = new CommentAdapter(evaluateEntities);
        commentRecyclerView.setAdapter(commentAdapter);
        // The tag strip is attached as the comment adapter's header view, not as a separate view
        // above the list.
        commentAdapter.addHeaderView(tagHeadView);

        addScrollListener();
    }

    private void addScrollListener() {
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //dy>0 表示向下滑动
                if (!isLoadingMore && dy > 0) {
                    // Fires when the last visible position reaches the final index; for example
                    // with 10 items, positions run 0 to 9 and the call happens once position 9 is
                    // on screen.
                    if (lastVisibleItem >= totalItemCount - 1) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so nothing triggers again until
                        // updateComments is called.
                        isLoadingMore = true;
                    }
                }
            }
        });
    }

    /**
     * When isreFresh is false the list is cleared and, if tagList is non-empty, an EvaluateEntity
     * carrying only the tags goes in at index 0; when true, new entries are appended. For example,
     * false with 3 tags and 5 evaluations leaves 6 entries with the tag entry first, and a
     * following call with true and 5 more leaves 11.
     */
    public void updateComments(boolean isreFresh, ArrayList<TagEntity> tagList,
                               List<EvaluateEntity> evaluateEntities) {
        if (!isreFresh) {
            this.evaluateEntities.clear();
            if (tagList != null && tagList.size() != 0) {
                EvaluateEntity tagEntity = new EvaluateEntity();
                tagEntity.tagEntities = tagList;
                this.evaluateEntities.add(0, tagEntity);
            }
        }

        // A null list still notifies the adapter and clears the loading flag, so passing null
        // after a failed load unblocks scrolling.
        if (evaluateEntities != null) {
            this.evaluateEntities.addAll(evaluateEntities);
        }
        commentAdapter.notifyDataSetChanged();
        isLoadingMore = false;
    }

    public PlaceHoderHeaderLayout getPlaceHeaderLayout() {
        return placeHeader;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }


}
