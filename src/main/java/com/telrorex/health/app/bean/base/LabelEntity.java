package com.telrorex.health.app.bean.base;

/**
 * A label shown in a label row.
 */
public class LabelEntity {

    private String labelContent;

    public String getLabelContent() {
        return labelContent;
    }

    /**
     * The setter lets a label be built locally, not only bound from the server.
     */
    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }
}
