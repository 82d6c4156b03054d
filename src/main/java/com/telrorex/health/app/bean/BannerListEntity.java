/*
 * Network result that carries the banner list together with a list of notices taken from
 * newsDtoList.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;

public class BannerListEntity extends AbsBaseNetData {

    private ArrayList<BannerEntity> bannerList;
    private ArrayList<NoticeEntity> newsDtoList;

    public ArrayList<BannerEntity> getBannerList() {
        return bannerList;
    }

    public ArrayList<NoticeEntity> getNewsDtoList() {
        return newsDtoList;
    }

    public void setBannerList(ArrayList<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setNewsDtoList(ArrayList<NoticeEntity> newsDtoList) {
        this.newsDtoList = newsDtoList;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
