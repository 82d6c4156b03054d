/*
 * Network result that carries the list of appraisal tags.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;

public class AppraiseTagListEntity extends AbsBaseNetData {

    @Override
    public boolean hasMoreData() {
        return false;
    }

    private ArrayList<TagEntity> appraiseTagList;

    public ArrayList<TagEntity> getAppraiseTagList() {
        return appraiseTagList;
    }

    public void setAppraiseTagList(ArrayList<TagEntity> appraiseTagList) {
        this.appraiseTagList = appraiseTagList;
    }
}
