/*
 * Holds one page of report entries and a flag saying whether another page follows.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.ArrayList;
import java.util.List;

public class ReportListEntity extends AbsBaseNetListData<ReportEntity> {
    public boolean hasNextPage;
    public ArrayList<ReportEntity> list;
    public String pageIndex;

    /**
     * Despite its name, returns the report list, typed as a raw List.
     */
    public List getProductList() {
        return this.list;
    }

    public boolean hasMoreData() {
        return this.hasNextPage;
    }
}
