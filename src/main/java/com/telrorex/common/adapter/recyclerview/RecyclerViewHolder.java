package com.telrorex.common.adapter.recyclerview;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder of BaseRecyclerAdapter: finds and caches the row's views by id and sets them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Child views already looked up by getView, keyed by view id, so each id is searched in the
     * row once per holder.
     */
    private final SparseArray<View> views;
    /**
     * Set through setAdapter; while it is null, child clicks are ignored.
     */
    private BaseRecyclerAdapter adapter;

    public RecyclerViewHolder(View view) {
        super(view);
        views = new SparseArray<>();
    }

    void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The cast is unchecked: asking for the wrong view type throws ClassCastException where the
     * result is assigned. An id not in this row gives null and is searched again on the next call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public RecyclerViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public RecyclerViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * VISIBLE when true, INVISIBLE when false.
     */
    public RecyclerViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        // INVISIBLE still takes up layout space.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * A click on the child view is reported by the adapter as an item child click (see
     * BaseRecyclerAdapter.OnItemChildClickListener), with the item's position in the data.
     */
    public RecyclerViewHolder addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        // An id not found in this row is skipped and gets no listener.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        // The layout position counts header rows, so subtracting them gives the
                        // index in the data, e.g. with 1 header, layout position 3 is data index
                        // 2. It is read at click time, so it follows later moves.
                        adapter.onItemChildViewClick(v, getLayoutPosition() - adapter.getHeaderLayoutCount());
                    }
                }
            });
        }
        return this;
    }
}
