/*
 * Base adapter for list-style views that shows a list of items with one row layout, where
 * subclasses fill each row in convert. getView gets a ViewHolder (recycled or newly inflated),
 * then passes it and the item at that position to convert, and returns the holder's root view.
 */
package com.telrorex.common.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    private int layoutId;

    public CommonAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Called on every getView, including for recycled rows, so it must reset every child view it
     * touches.
     */
    public abstract void convert(ViewHolder holder, T item);

    /**
     * Stores the given list reference itself, then makes the attached view redraw.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return (null == items) ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID, so IDs follow list order rather than item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getItemView();
    }
}
