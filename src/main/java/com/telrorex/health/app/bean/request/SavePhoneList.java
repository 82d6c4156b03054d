/*
 * Request holder pairing uid, imeiNo and serviceUid strings with a list of PhoneEntity contacts,
 * exposed through plain getters and setters.
 */
package com.telrorex.health.app.bean.request;

import com.telrorex.health.app.bean.PhoneEntity;

import java.util.ArrayList;

public class SavePhoneList
{

    private String uid;
    private String imeiNo;
    private String serviceUid;
    /**
     * The list is stored and returned by reference, so edits made to it after setContactInfo, or
     * through getContactInfo, change this object's contents; it is null until set.
     */
    private ArrayList<PhoneEntity> contactInfo;

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getImeiNo()
    {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo)
    {
        this.imeiNo = imeiNo;
    }

    public String getServiceUid()
    {
        return serviceUid;
    }

    public void setServiceUid(String serviceUid)
    {
        this.serviceUid = serviceUid;
    }

    public ArrayList<PhoneEntity> getContactInfo()
    {
        return contactInfo;
    }

    public void setContactInfo(ArrayList<PhoneEntity> contactInfo)
    {
        this.contactInfo = contactInfo;
    }
}
