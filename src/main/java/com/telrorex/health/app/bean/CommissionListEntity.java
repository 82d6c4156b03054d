/*
 * Carries one page of CommissionEntity items. The AbsBaseNetListData overrides answer paging
 * questions by reading the public fields directly.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.ArrayList;
import java.util.List;

public class CommissionListEntity extends AbsBaseNetListData<CommissionEntity> {

    public ArrayList<CommissionEntity> list;

    public boolean hasNextPage;

    public String pageIndex;

    @Override
    public boolean hasMoreData() {
        // Reports whatever the hasNextPage field holds, which is false until it is set.
        return hasNextPage;
    }

    @Override
    public List getProductList() {
        return list;
    }
}
