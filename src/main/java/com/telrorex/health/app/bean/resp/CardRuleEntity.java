/*
 * Serializable holder of five string fields, cardCode, productCode, productSpecCode, count and
 * unitType, with matching getters and setters and no other logic.
 */
package com.telrorex.health.app.bean.resp;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields changes it and stops earlier serialized copies from being read back.
 */
public class CardRuleEntity implements Serializable
{

    private String cardCode;
    private String productCode;
    private String productSpecCode;
    /**
     * Kept as a string, so any numeric use needs parsing by the caller; it is null until set.
     */
    private String count;
    private String unitType;

    public String getCardCode()
    {
        return cardCode;
    }

    public void setCardCode(String cardCode)
    {
        this.cardCode = cardCode;
    }

    public String getProductCode()
    {
        return productCode;
    }

    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }

    public String getProductSpecCode()
    {
        return productSpecCode;
    }

    public void setProductSpecCode(String productSpecCode)
    {
        this.productSpecCode = productSpecCode;
    }

    public String getCount()
    {
        return count;
    }

    public void setCount(String count)
    {
        this.count = count;
    }

    public String getUnitType()
    {
        return unitType;
    }

    public void setUnitType(String unitType)
    {
        this.unitType = unitType;
    }
}
