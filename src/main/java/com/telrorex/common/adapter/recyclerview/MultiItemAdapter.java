package com.telrorex.common.adapter.recyclerview;

import com.telrorex.common.adapter.recyclerview.entity.ItemTypeEntity;

import java.util.List;

/**
 * Adapter of ItemTypeEntity items: each type gets the layout registered with addItemType.
 */
public abstract class MultiItemAdapter<T extends ItemTypeEntity, K extends RecyclerViewHolder> extends MultiItemTypeAdapter<T, K> {

    /**
     * Passes the data on to MultiItemTypeAdapter; each item type still needs its layout from
     * addItemType.
     */
    public MultiItemAdapter(List<T> data) {
        super(data);
    }
}
