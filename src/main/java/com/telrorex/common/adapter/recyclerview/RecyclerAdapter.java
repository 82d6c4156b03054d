/*
 * Lets an item click listener receive the adapter as a RecyclerAdapter, by wrapping it in the base
 * adapter's listener type.
 */
package com.telrorex.common.adapter.recyclerview;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.View;

import java.util.List;

/**
 * BaseRecyclerAdapter whose item click listener receives the adapter under this type.
 */
public abstract class RecyclerAdapter<T, K extends RecyclerViewHolder> extends BaseRecyclerAdapter<T, K> {

    public RecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The argument's type picks the base class's overload, so this call does not recurse into
        // itself.
        setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The position is forwarded unchanged, and RecyclerAdapter.this is passed in place
                // of the base adapter argument.
                listener.onItemClick(RecyclerAdapter.this, view, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapter adapter, View view, int position);
    }
}
