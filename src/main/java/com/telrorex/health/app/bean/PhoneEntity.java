/*
 * A watch contact with a name and a mobile number. It is Serializable so it can travel in a Bundle
 * or an intent extra, and unlike the reply beans it has setters.
 */
package com.telrorex.health.app.bean;

import java.io.Serializable;

/**
 * A contact of the watch phone book.
 */
public class PhoneEntity implements Serializable {

    private String contactName;
    private String contactMobile;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }
}
