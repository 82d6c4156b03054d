/*
 * Wraps a product entity with an item type and a span size, exposing the type through the
 * adapter's item-type interface.
 */
package com.telrorex.health.app.bean;

import com.telrorex.common.adapter.recyclerview.entity.ItemTypeEntity;

public class ProductMultipleItem implements ItemTypeEntity {
    public static final int TYPE_PRODUCT_ONE = 1;
    public static final int TYPE_PRODUCT_THREE = 3;
    public static final int TYPE_PRODUCT_TWO = 2;
    public ProductEntity entity;
    public int spanSize;
    public int type;

    /**
     * Returns the raw type field; it is not checked against the three TYPE_PRODUCT constants, so
     * any int a caller stores passes through.
     */
    public int getItemType() {
        return this.type;
    }

    public String toString() {
        return "ProductMultipleItem{type=" + this.type + ", spanSize=" + this.spanSize + ", entity=" + this.entity + '}';
    }
}
