/*
 * Carries a payment result's state text and a list of ServiceTagEntity in public fields, with
 * hasMoreData fixed at false.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.ArrayList;

public class PayResultFromService extends AbsBaseNetData{
    public String state;
    public ArrayList<ServiceTagEntity> serviceTag;
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
