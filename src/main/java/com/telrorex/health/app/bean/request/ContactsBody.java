/*
 * Product, term, spec and user identifiers, kept as unvalidated public strings with no defaults.
 */
package com.telrorex.health.app.bean.request;

public class ContactsBody {

    public String productCode;
    public String serviceTerm;
    public String specCode;
    public String uid;
}
