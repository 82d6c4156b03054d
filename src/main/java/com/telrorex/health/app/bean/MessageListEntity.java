/*
 * Carries one page of MessageEntity items, with paging answered from the public hasNextPage field
 * and the list field.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.ArrayList;
import java.util.List;

public class MessageListEntity extends AbsBaseNetListData<MessageEntity> {

    public ArrayList<MessageEntity> list;

    public boolean hasNextPage;

    public String pageIndex;

    @Override
    public boolean hasMoreData() {
        return hasNextPage;
    }

    @Override
    public List getProductList() {
        return list;
    }
}
