package com.telrorex.health.app.bean;

import java.io.Serializable;

/**
 * A tag (comment, cancel reason, service record) with an optional count.
 */
public class TagEntity implements Serializable {

    private String tagId;
    private String tagName;
    /**
     * countNum is optional text. Compare it as a number after parsing: as strings, "10" sorts
     * before "9".
     */
    private String countNum;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getCountNum() {
        return countNum;
    }
}
