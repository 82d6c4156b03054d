package com.telrorex.health.app.bean;

import java.io.Serializable;

/**
 * A voucher. value is the amount as text; selected marks the one the server proposes; checked
 * and expand are the picker's and the list's view state. type is the list tab the voucher is
 * shown in ("00" unused, "01" used, "99" expired).
 */
public class VoucherEntity implements Serializable {

    private String voucherId;
    private String voucherName;
    private String voucherRule;
    private String voucherDesc;
    /**
     * The amount is text and must be parsed before any sum or comparison.
     */
    private String value;
    private String startTime;
    private String expireTime;
    private String productCode;
    private String type;
    /**
     * Only server data sets this, since it has no setter. The user's pick is held in checked, so
     * the two may disagree.
     */
    private boolean selected;
    private boolean checked;
    /**
     * checked and expand are not transient, so they travel with the object when it is serialised.
     */
    private boolean expand;

    public String getVoucherId() {
        return voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getVoucherRule() {
        return voucherRule;
    }

    public String getVoucherDesc() {
        return voucherDesc;
    }

    public String getValue() {
        return value;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
