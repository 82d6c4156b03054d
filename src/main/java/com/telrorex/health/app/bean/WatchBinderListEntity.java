/*
 * Holds one page of WatchBinderEntity items along with paging values and a uid. It does not extend
 * AbsBaseNetListData, so callers read the next-page state through isHasNextPage rather than
 * hasMoreData.
 */
package com.telrorex.health.app.bean;

import java.util.List;

public class WatchBinderListEntity {

    /**
     * A primitive that defaults to false, so a page whose flag was never set reads as the last
     * page.
     */
    private boolean hasNextPage;

    /**
     * currentIndex, pageIndex and totalRows are strings, so callers parse them before comparing or
     * counting.
     */
    private String currentIndex;

    private String pageIndex;

    private String totalRows;

    private String uid;

    private List<WatchBinderEntity> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(String totalRows) {
        this.totalRows = totalRows;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<WatchBinderEntity> getList() {
        return list;
    }

    public void setList(List<WatchBinderEntity> list) {
        this.list = list;
    }
}
