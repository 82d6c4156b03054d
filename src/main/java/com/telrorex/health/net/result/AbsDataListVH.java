/*
 * A generic RecyclerView holder whose initView and setData hooks do nothing by default, so
 * subclasses can override them.
 */
package com.telrorex.health.net.result;

import android.view.View;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerViewHolder;

public class AbsDataListVH<T> extends BaseRecyclerViewHolder {
    public AbsDataListVH(View view) {
        super(view);
    }

    public void initView() {
    }

    public void setData(T data) {

    }
}
