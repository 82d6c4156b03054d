/*
 * Wraps codeDetail, a list of DiseaseEntity items, and gives the same list reference to and from
 * callers.
 */
package com.telrorex.health.app.bean;

import java.util.ArrayList;

public class HealthDiseaseListEntity {

    private ArrayList<DiseaseEntity> codeDetail;

    public ArrayList<DiseaseEntity> getCodeDetail() {
        return codeDetail;
    }

    public void setCodeDetail(ArrayList<DiseaseEntity> codeDetail) {
        this.codeDetail = codeDetail;
    }
}
