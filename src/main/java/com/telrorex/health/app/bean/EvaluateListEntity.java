/*
 * Paged network result of evaluations. Its page counters and row total are kept as strings.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.List;

public class EvaluateListEntity extends AbsBaseNetListData<EvaluateEntity> {

    private String uid;
    private boolean hasNextPage;
    private String pageIndex;
    private String currentIndex;
    private String totalRows;
    private List<EvaluateEntity> list;

    public String getUid() {
        return uid;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public String getTotalRows() {
        return totalRows;
    }

    @Override
    public List<EvaluateEntity> getProductList() {
        return list;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setTotalRows(String totalRows) {
        this.totalRows = totalRows;
    }

    public void setList(List<EvaluateEntity> list) {
        this.list = list;
    }


    @Override
    public boolean hasMoreData() {
        return hasNextPage;
    }
}
