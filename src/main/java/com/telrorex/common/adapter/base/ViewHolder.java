/*
 * Row holder for the base adapter. obtain either inflates the layout and tags the new view with a
 * new holder, or pulls the holder back from a recycled view's tag and updates its position.
 * findView caches child lookups by id, so rebinding a recycled row skips findViewById.
 */
package com.telrorex.common.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private Context context;
    private SparseArray<View> views;
    private int position,layoutId;
    private View itemView;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position ) {
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        views = new SparseArray<>();
        // obtain later recovers this holder from a recycled convertView through this tag.
        itemView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position){
        ViewHolder holder = null;
        if (convertView == null) {
            // With attachToRoot false, the parent's layout params are applied but the row is not
            // added to the parent.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context,itemView, parent, position);
            holder.layoutId = layoutId;
        }else {
            // Expects every convertView to have come from obtain; any other tag would fail this
            // cast.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId){
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // An id that is not found caches null, so it is looked up again on the next call.
            views.put(viewId, view);
        }
        // The unchecked cast only fails where the caller assigns the result to a mismatched view
        // type.
        return (T) view;
    }

}
