/*
 * Maps list items to integer item types, and item types to layout ids, with fixed fallback values
 * for a null item and for an unmapped type.
 */
package com.telrorex.common.adapter.recyclerview.delegate;

import android.util.SparseIntArray;

import java.util.List;

public abstract class ItemTypeDelegate<T> {
    private SparseIntArray layoutIds = new SparseIntArray();

    protected abstract int getItemType(T item);

    public final int getItemTypeAt(List<T> entities, int position) {
        T item = entities.get(position);
        // A null entry yields -255 without calling getItemType, so subclasses never receive null.
        return item == null ? -255 : this.getItemType(item);
    }

    public final int getLayoutId(int type) {
        return this.layoutIds.get(type, -404);
    }
}
