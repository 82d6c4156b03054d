/*
 * Holds one type string, set only through the constructor and private afterwards.
 */
package com.telrorex.health.app.bean.request;

public class UpdateBody {
    private String type;

    public UpdateBody(String type) {
        this.type = type;
    }
}
