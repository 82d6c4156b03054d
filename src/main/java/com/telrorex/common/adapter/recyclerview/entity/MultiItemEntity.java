/*
 * Lets an item report its own integer item type.
 */
package com.telrorex.common.adapter.recyclerview.entity;

public interface MultiItemEntity {
    int getItemType();
}
