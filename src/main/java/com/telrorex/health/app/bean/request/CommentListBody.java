/*
 * Paging index and product code, both held as plain public strings with no logic.
 */
package com.telrorex.health.app.bean.request;

public class CommentListBody {

    public String currentIndex;
    public String productCode;
}
