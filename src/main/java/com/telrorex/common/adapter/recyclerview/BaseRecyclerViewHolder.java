package com.telrorex.common.adapter.recyclerview;

import android.view.View;

/**
 * Base of the view holders that bind their own views and data (see HolderBindingAdapter).
 */
public class BaseRecyclerViewHolder extends RecyclerViewHolder {

    /**
     * Adds nothing to RecyclerViewHolder; a subclass binds its own views and data.
     */
    public BaseRecyclerViewHolder(View view) {
        super(view);
    }
}
