/*
 * User id and paging index are set once through the constructor; no getters or setters expose them
 * afterwards.
 */
package com.telrorex.health.app.bean.request;

public class ReportListBody {

    private String uid;
    private String currentIndex;

    public ReportListBody(String uid, String currentIndex) {
        this.uid = uid;
        this.currentIndex = currentIndex;
    }
}
