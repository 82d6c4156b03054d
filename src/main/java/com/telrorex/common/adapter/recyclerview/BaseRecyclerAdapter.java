/*
 * Drives a RecyclerView list that mixes fixed rows with data rows. All header views share one
 * vertical LinearLayout row, all footer views share another, and the empty view sits in a
 * full-size FrameLayout. getItemCount and getItemViewType derive every row from the header, empty,
 * footer and load-more counts. Most changes call notifyDataSetChanged, while loadMoreComplete and
 * loadMoreFail rebind only the load-more row. Paging works as a small state machine: binding the
 * idle footer posts a request to the listener, and loadMoreComplete, loadMoreEnd or loadMoreFail
 * set the next state.
 */
package com.telrorex.common.adapter.recyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telrorex.common.adapter.recyclerview.animation.AnimatorProvider;
import com.telrorex.common.adapter.recyclerview.loadmore.DefaultLoadMoreView;
import com.telrorex.common.adapter.recyclerview.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter: one layout per item (or per type, see MultiItemTypeAdapter) filled in
 * convert. The rows are, in order: the header views, the items (or the empty view when there are
 * none), the footer views and the load-more footer. Positions handed to listeners and to getItem
 * are positions in the data, headers not counted.
 */
public abstract class BaseRecyclerAdapter<T, K extends RecyclerViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View types of the fixed rows. Types returned by getDefItemViewType must differ from these
     * four, or data rows would be treated as fixed rows; the default type is 0.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Set from the parent in each onCreateViewHolder, so it is null until the first holder is
     * created.
     */
    protected Context mContext;
    /**
     * The list passed in is kept, not copied. addData appends to it, and changes made from outside
     * need a notify call such as refresh.
     */
    protected List<T> data;
    /**
     * 0 when the second constructor is used. onCreateDefViewHolder must then be overridden,
     * because inflating resource 0 fails.
     */
    private int layoutResId;
    /**
     * Needed by setEmptyView(int) and by autoLoadMore to post its request. It is set by
     * bindToRecyclerView, setOnLoadMoreListener or onAttachedToRecyclerView.
     */
    private RecyclerView recyclerView;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private SpanSizeLookup spanSizeLookup;

    private LoadMoreView loadMoreView = new DefaultLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable = false;
    /**
     * False after loadMoreEnd: no further page is asked for until new data is set.
     */
    private boolean nextLoadEnable = false;
    /**
     * With loadMoreEnd(true) the load-more footer is removed instead of showing its end view.
     */
    private boolean loadEndGone = false;
    /**
     * True from a posted request until loadMoreComplete, loadMoreEnd or loadMoreFail. While it is
     * set, binding the footer requests nothing.
     */
    private boolean loading = false;

    private AnimatorProvider animatorProvider;
    private boolean firstOnly = true;
    /**
     * The highest layout position animated so far. With firstOnly, only rows past it animate, so
     * scrolling back up does not replay the animation.
     */
    private int lastAnimatedPosition = -1;

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /**
     * 填充条目
     */
    protected void convert(K helper, T item) {
    }

    /**
     * Binds one item; calls convert unless a subclass binds otherwise.
     */
    protected void bindItem(K helper, T item) {
        convert(helper, item);
    }

    /**
     * Creates the holder of an item view; adapters with their own holder type override it.
     */
    @SuppressWarnings("unchecked")
    protected K newViewHolder(View view) {
        // The cast is unchecked and matches only when K is RecyclerViewHolder itself; adapters
        // with a subclass holder override this method.
        return (K) new RecyclerViewHolder(view);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return newViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected int getDefItemViewType(int position) {
        // RecyclerView.Adapter returns 0 for every row by default.
        return super.getItemViewType(position);
    }

    /**
     * 绑定RecyclerView并设置为其adapter
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Stored before setAdapter, so onAttachedToRecyclerView finds it already set.
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /**
     * Same as bindToRecyclerView.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        bindToRecyclerView(recyclerView);
    }

    // ---------------------------------------------------------------- data

    /**
     * 设置新数据；分页从头开始
     */
    public void setNewData(@Nullable List<T> data) {
        // A null list becomes a new empty one. Paging state resets only when a load-more listener
        // exists, so a list ended with loadMoreEnd can load pages again.
        this.data = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            nextLoadEnable = true;
            loadMoreEnable = true;
            loading = false;
            loadMoreView.setMode(LoadMoreView.MODE_IDLE);
        }
        // Resetting this lets the rows of the new data animate again from position 0.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Same as setNewData.
     */
    public void setData(@Nullable List<T> data) {
        setNewData(data);
    }

    /**
     * 在末尾添加数据
     */
    public void addData(Collection<? extends T> newData) {
        if (newData != null) {
            data.addAll(newData);
        }
        // Rebinds every row even when newData is null; the paging state is not touched here.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The item at this data position, or null outside the data.
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * 刷新全部条目
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- header, footer, empty

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    /**
     * Adds the view to the header at index (-1 or past the end: last). A view that is already
     * there is moved to the index.
     */
    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            // Created lazily with the header view's context and reused for every later header.
            headerLayout = newFixedLayout(header.getContext());
        }
        addFixedView(headerLayout, header, index);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        addFooterView(footer, -1);
    }

    /**
     * Adds the view to the footer at index (-1 or past the end: last). A view that is already
     * there is moved to the index.
     */
    public void addFooterView(View footer, int index) {
        if (footerLayout == null) {
            footerLayout = newFixedLayout(footer.getContext());
        }
        addFixedView(footerLayout, footer, index);
        notifyDataSetChanged();
    }

    /**
     * The layout holding the footer views, null before the first addFooterView.
     */
    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public int getHeaderLayoutCount() {
        // All header views share one row, so the count is 0 or 1, never the number of views.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Inflates the empty view for the RecyclerView; call once the adapter is set on it.
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        // recyclerView must already be set, or this throws. Inflating with it as the parent,
        // without attaching, gives the view RecyclerView layout params.
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    /**
     * The view shown in place of the items while there are none.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Holds one empty view at a time: a new one replaces the old.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * The layout holding the empty view, null before setEmptyView.
     */
    public View getEmptyView() {
        return emptyLayout;
    }

    private LinearLayout newFixedLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private void addFixedView(LinearLayout layout, View view, int index) {
        // A view that is already inside a parent must leave it first, because addView rejects a
        // view that has one. This is also how an existing header or footer moves to a new index.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Out-of-range indexes append: with 2 views, -1 and 5 both become 2.
        if (index < 0 || index > layout.getChildCount()) {
            index = layout.getChildCount();
        }
        layout.addView(view, index);
    }

    private boolean isEmptyShown() {
        // The empty row replaces the data rows only when an empty view has been set and the data
        // is empty.
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    // ---------------------------------------------------------------- load more

    /**
     * 开启加载更多：滑到末尾时调用listener的onLoadMoreRequested
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        // The footer row count changes here without a notify, so the footer appears after the next
        // change notification.
        loadMoreListener = listener;
        loadMoreEnable = true;
        nextLoadEnable = true;
        loading = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        // A RecyclerView that is already known is kept; the argument only fills a missing one.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        loadMoreEnable = enable;
        // Notifies only when the footer row actually appears or disappears.
        if (oldCount != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 本页加载完成，可以加载下一页
     */
    public void loadMoreComplete() {
        // Does nothing while no footer row exists, e.g. when the data is empty or paging is
        // disabled.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = true;
        loadMoreView.setMode(LoadMoreView.MODE_IDLE);
        // Rebinds only the footer row. That bind sees the IDLE mode and, if the footer is on
        // screen, asks for the next page at once.
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * 没有更多数据，显示结束提示
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * 没有更多数据；gone为true时去掉加载更多的footer
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        nextLoadEnable = false;
        // With gone true the footer count drops to 0, which is why the whole list is notified
        // rather than one row.
        loadEndGone = gone;
        loadMoreView.setMode(LoadMoreView.MODE_END);
        notifyDataSetChanged();
    }

    /**
     * 加载失败；点击失败提示重新加载
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loading = false;
        // nextLoadEnable stays true, but the FAIL mode blocks autoLoadMore until a tap on the
        // footer sets it back to IDLE.
        loadMoreView.setMode(LoadMoreView.MODE_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private int getLoadMoreViewCount() {
        // There is no footer row without a listener, while paging is disabled, after
        // loadMoreEnd(true), or when the data is empty.
        if (loadMoreListener == null || !loadMoreEnable) {
            return 0;
        }
        if (!nextLoadEnable && loadEndGone) {
            return 0;
        }
        return data.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        // The footer is always the last row, after the header row, the data rows and the footer
        // row. E.g. a header, 10 items and a footer put it at position 12.
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    /**
     * Asks for the next page when the idle load-more footer is bound.
     */
    private void autoLoadMore() {
        if (!nextLoadEnable || loading || loadMoreView.getMode() != LoadMoreView.MODE_IDLE) {
            return;
        }
        // Setting loading and the LOADING mode first keeps later binds of the footer from
        // requesting again until a completion call.
        loading = true;
        loadMoreView.setMode(LoadMoreView.MODE_LOADING);
        // Posted, because the listener changes the data and this runs during a layout.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMoreRequested();
            }
        });
    }

    // ---------------------------------------------------------------- animation

    /**
     * Items fade in when they first come into view.
     */
    public void openLoadAnimation() {
        animatorProvider = new AnimatorProvider() {
            @Override
            public Animator[] getAnimators(View view) {
                // Fades alpha from 0 to 1. The 300 ms duration is set when the animators start in
                // onViewAttachedToWindow.
                return new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)};
            }
        };
    }

    /**
     * True (the default): each position animates only the first time it is shown.
     */
    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    protected void onItemViewClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }

    /**
     * A child view registered with addOnClickListener was clicked. With no item child listener
     * set, the click counts as a click on the item.
     */
    protected void onItemChildViewClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        } else {
            onItemViewClick(view, position);
        }
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // When the empty view is shown, it takes the place of all data rows as one row. The footer
        // rows still follow it, but the load-more count is 0 for empty data.
        int itemCount = isEmptyShown() ? 1 : data.size();
        return getHeaderLayoutCount() + itemCount + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the sections in order. E.g. one header row, 3 items, a footer row and paging give
        // the header at 0, data positions 0 to 2 at rows 1 to 3, the footer at 4 and load-more at
        // 5.
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        int itemPosition = position - headerCount;
        if (isEmptyShown()) {
            if (itemPosition == 0) {
                return EMPTY_VIEW;
            }
            itemPosition -= 1;
        } else if (itemPosition < data.size()) {
            return getDefItemViewType(itemPosition);
        } else {
            itemPosition -= data.size();
        }
        // What remains after the empty row or the data rows is either the footer row or the
        // load-more footer.
        return itemPosition < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The same layout object serves every holder of this type, so it is first removed
                // from its current parent, since a view can have only one.
                holder = (K) new RecyclerViewHolder(detach(headerLayout));
                break;
            case FOOTER_VIEW:
                holder = (K) new RecyclerViewHolder(detach(footerLayout));
                break;
            case EMPTY_VIEW:
                holder = (K) new RecyclerViewHolder(detach(emptyLayout));
                break;
            case LOADING_VIEW:
                holder = (K) new RecyclerViewHolder(LayoutInflater.from(mContext)
                        .inflate(loadMoreView.getLayoutId(), parent, false));
                // The listener reads the mode of loadMoreView at tap time, so one listener per
                // footer holder is enough.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the fail view asks for the page again.
                        if (loadMoreView.getMode() == LoadMoreView.MODE_FAIL) {
                            loadMoreView.setMode(LoadMoreView.MODE_IDLE);
                            // Rebinding the footer in IDLE mode makes autoLoadMore request the
                            // page again.
                            notifyItemChanged(getLoadMoreViewPosition());
                        }
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Only data rows get the item click and long-click listeners.
                bindItemClicks(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private void bindItemClicks(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Layout position minus the header row gives the data position, the same index
                // getItem takes.
                onItemViewClick(v, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click returns false and is not consumed.
                return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(
                        BaseRecyclerAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Fixed rows need no binding, because their content lives in the layouts themselves.
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                // autoLoadMore runs before convert, so the footer is drawn in the mode it has just
                // switched to.
                autoLoadMore();
                loadMoreView.convert(holder);
                break;
            default:
                // Position minus the header row is the data position. getItem returns null outside
                // the data.
                bindItem(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Fixed rows never animate, and without openLoadAnimation no row does.
        if (isFixedViewType(type) || animatorProvider == null) {
            return;
        }
        int position = holder.getLayoutPosition();
        // E.g. with firstOnly, after rows 0 to 5 have animated, row 3 scrolling back in stays
        // still while row 6 animates.
        if (!firstOnly || position > lastAnimatedPosition) {
            for (Animator animator : animatorProvider.getAnimators(holder.itemView)) {
                animator.setDuration(300).start();
            }
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A RecyclerView given earlier is kept.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The layout manager is read only at this point, so a GridLayoutManager must be set before
        // the adapter is attached for the span lookup to be installed.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers, footers, the empty view and the load-more footer take a whole row.
                    if (isFixedViewType(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    if (spanSizeLookup != null) {
                        // Custom spans receive data positions, headers not counted.
                        return spanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
                    }
                    return 1;
                }
            });
        }
    }

    private boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    // ---------------------------------------------------------------- interfaces

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Span of the item at a data position in a GridLayoutManager.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}
