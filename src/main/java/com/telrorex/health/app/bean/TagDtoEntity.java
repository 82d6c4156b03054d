package com.telrorex.health.app.bean;

import java.io.Serializable;

/**
 * A tag of a product in a product list.
 */
public class TagDtoEntity implements Serializable {

    /**
     * Only the name is kept; unlike TagEntity, there is no id or count.
     */
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
