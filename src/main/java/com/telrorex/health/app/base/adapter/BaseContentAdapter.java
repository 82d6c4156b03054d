/*
 * ListView adapter that shows a list of strings, one per row, each in a single text view. Rows are
 * inflated once and reused through a view holder kept in the row's tag, and setItems swaps the
 * list and triggers a redraw.
 */
package com.telrorex.health.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.health.R;

import java.util.ArrayList;
import java.util.List;

public class BaseContentAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to the list show up after refresh.
     */
    private List<String> items;
    private Context context;
    private LayoutInflater inflater;

    public BaseContentAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseContentAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public void setItems(List<String> objects) {
        // A null list is ignored and the current items stay, but the redraw still happens.
        if (objects != null) {
            this.items = objects;
        }
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return (items == null || items.size() == 0) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag; a recycled row reuses that
        // holder without another view lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_base_content, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (items != null) {
            // String concatenation turns a null entry into the text null instead of throwing.
            holder.tvContent.setText("" + items.get(position));
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_base_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
