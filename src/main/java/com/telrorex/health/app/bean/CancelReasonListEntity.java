/*
 * Holds a single list of TagEntity items in tagDtoList, read and replaced only through its getter
 * and setter.
 */
package com.telrorex.health.app.bean;

import java.util.ArrayList;

public class CancelReasonListEntity {

    private ArrayList<TagEntity> tagDtoList;

    public ArrayList<TagEntity> getTagDtoList() {
        return tagDtoList;
    }

    public void setTagDtoList(ArrayList<TagEntity> tagDtoList) {
        this.tagDtoList = tagDtoList;
    }
}
