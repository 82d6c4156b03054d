package com.telrorex.health.app.bean;

import java.util.List;

/**
 * One product comment. tagEntities is not sent by the server: the comment list puts an entry
 * carrying only the tag list at its head, and the adapter shows that entry as the tag row.
 */
public class EvaluateEntity {

    private String mobile;
    private String evaluateTime;
    private String evaluateContent;
    /**
     * This field is public and has no accessors. It is set only on the head entry that stands for
     * the tag row.
     */
    public List<TagEntity> tagEntities;

    public String getMobile() {
        return mobile;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }
}
