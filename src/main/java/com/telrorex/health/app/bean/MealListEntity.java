/*
 * Network result holding a meal plan, with one MealEntity per day and a total price as a string.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetListData;

import java.util.ArrayList;
import java.util.List;

public class MealListEntity extends AbsBaseNetListData {
    private ArrayList<MealEntity> cookBookList;
    private String cookTotalPrice;

    public ArrayList<MealEntity> getCookBookList() {
        return cookBookList;
    }

    public String getCookTotalPrice() {
        return cookTotalPrice;
    }

    public void setCookBookList(ArrayList<MealEntity> cookBookList) {
        this.cookBookList = cookBookList;
    }

    public void setCookTotalPrice(String cookTotalPrice) {
        this.cookTotalPrice = cookTotalPrice;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public List getProductList() {
        return cookBookList;
    }
}
