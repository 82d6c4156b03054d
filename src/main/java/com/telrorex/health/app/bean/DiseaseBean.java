package com.telrorex.health.app.bean;

/**
 * A disease of a health archive, sent and read back as a tag (id and name).
 */
public class DiseaseBean {

    /**
     * This class only holds values and does not check that tagId or tagName is set before sending.
     */
    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
