package com.telrorex.common.adapter.recyclerview.entity;

/**
 * An item of a MultiItemAdapter; getItemType selects its layout.
 */
public interface ItemTypeEntity extends MultiItemEntity {
}
