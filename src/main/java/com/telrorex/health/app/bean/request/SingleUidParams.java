/*
 * Wraps one user id, set only by the constructor and never exposed.
 */
package com.telrorex.health.app.bean.request;

public class SingleUidParams {

    private String uid;

    public SingleUidParams(String uid) {
        this.uid = uid;
    }
}
