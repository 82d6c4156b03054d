package com.telrorex.health.app.bean;

import java.io.Serializable;

/**
 * One option of a code list (diseases, daily living ability): id and shown value. checked is
 * the selection state of the picker, passed along with the list between screens.
 */
public class DiseaseEntity implements Serializable {

    /**
     * There is no equals override, so two entries with the same id are still different objects to
     * a list lookup.
     */
    private String id;
    private String value;
    /**
     * Defaults to false when not set, so a new list starts with nothing selected.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
