/*
 * RecyclerView adapter base for lists whose items choose their own layout. Each item's getItemType
 * is used as its view type, and onCreateDefViewHolder inflates the layout that addItemType
 * registered for that type. Subclasses must call addItemType before any view holder is created,
 * because the layout map is null until the first registration.
 */
package com.telrorex.common.adapter.recyclerview;

import androidx.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.telrorex.common.adapter.recyclerview.entity.MultiItemEntity;

import java.util.List;

/**
 * 多种布局的adapter
 */

public abstract class MultiItemTypeAdapter<T extends MultiItemEntity, K extends RecyclerViewHolder> extends BaseRecyclerAdapter<T, K> {

    /**
     * Maps each view type to a layout resource, and is filled only by addItemType.
     */
    private SparseIntArray layoutIds;
    public MultiItemTypeAdapter(List<T> data) {
        super(data);
    }

    private int getLayoutId(int type){
        // -404 when no layout was registered for this type
        return layoutIds.get(type, -404);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = data.get(position);
        if (item instanceof MultiItemEntity){
            return ((MultiItemEntity) item).getItemType();
        }
        // -255 for items that are not a MultiItemEntity
        return -255;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent,getLayoutId(viewType));
    }

    /**
     * 确定类型
     * @param type
     * @param layoutId
     */
    protected void addItemType(int type, @LayoutRes int layoutId){
        // Created on first registration. Registering the same type again replaces its earlier
        // layout.
        if (null == layoutIds){
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type,layoutId);
    }
}
