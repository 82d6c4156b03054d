/*
 * Holds the archive details for one service person: identity, location text with paired codes,
 * contact, body measures, coordinates and medical history. Every field is a String except
 * diseaseHistory, which is a list of DiseaseBean. Every field is private and changes only through
 * its own setter, so no field is kept in step with another by the class.
 */
package com.telrorex.health.app.bean;

import java.util.ArrayList;

/**
 * 健康档案服务人实体Bean
 */
public class HealthArchServerEntity {

    /**
     * Identifier of the service person, stored as text with no check, and null until setServiceUid
     * is called.
     */
    private String serviceUid;

    private String serviceName;

    private String serviceP;

    private String serviceC;

    /**
     * serviceCCode pairs with serviceC, and serviceACode pairs with serviceA. Each setter changes
     * one field only, so callers must set both members of a pair to keep them matching.
     */
    private String serviceCCode;

    private String serviceA;

    private String serviceACode;

    private String serviceAddr;

    /**
     * connectName and connectMobile are separate from serviceName, and the mobile is kept as text
     * without any format check.
     */
    private String connectName;

    private String connectMobile;

    private String serviceAge;

    private String serviceSex;

    private String buildName;

    private String houseNumber;

    /**
     * Height and weight are strings with no unit recorded in this class, so any unit or numeric
     * parsing is left to the reader.
     */
    private String serviceHeight;

    private String serviceWeight;

    /**
     * The getter returns this list itself, and the setter stores the caller's reference, so
     * changes made through either side stay visible. The list is null until set.
     */
    private ArrayList<DiseaseBean> diseaseHistory;

    /**
     * lifeControl, surgeryHistory and medicalProtect are free text fields, each set on its own.
     */
    private String lifeControl;

    private String surgeryHistory;

    private String medicalProtect;

    public ArrayList<DiseaseBean> getDiseaseHistory() {
        return diseaseHistory;
    }

    public void setDiseaseHistory(ArrayList<DiseaseBean> diseaseHistory) {
        this.diseaseHistory = diseaseHistory;
    }

    public String getServiceHeight() {
        return serviceHeight;
    }

    public void setServiceHeight(String serviceHeight) {
        this.serviceHeight = serviceHeight;
    }

    public String getServiceWeight() {
        return serviceWeight;
    }

    public void setServiceWeight(String serviceWeight) {
        this.serviceWeight = serviceWeight;
    }

    public String getServiceUid() {
        return serviceUid;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceP() {
        return serviceP;
    }

    public void setServiceP(String serviceP) {
        this.serviceP = serviceP;
    }

    public String getServiceC() {
        return serviceC;
    }

    public void setServiceC(String serviceC) {
        this.serviceC = serviceC;
    }

    public String getServiceCCode() {
        return serviceCCode;
    }

    public void setServiceCCode(String serviceCCode) {
        this.serviceCCode = serviceCCode;
    }

    public String getServiceA() {
        return serviceA;
    }

    public void setServiceA(String serviceA) {
        this.serviceA = serviceA;
    }

    public String getServiceACode() {
        return serviceACode;
    }

    public void setServiceACode(String serviceACode) {
        this.serviceACode = serviceACode;
    }

    public String getServiceAddr() {
        return serviceAddr;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public String getConnectMobile() {
        return connectMobile;
    }

    public void setConnectMobile(String connectMobile) {
        this.connectMobile = connectMobile;
    }

    public String getServiceAge() {
        return serviceAge;
    }

    public void setServiceAge(String serviceAge) {
        this.serviceAge = serviceAge;
    }

    public String getServiceSex() {
        return serviceSex;
    }

    public void setServiceSex(String serviceSex) {
        this.serviceSex = serviceSex;
    }


    /**
     * Coordinates are stored as strings. Though they are declared below the earlier accessors,
     * they belong to the same bean as the other fields.
     */
    private String lng;

    private String lat;

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getLifeControl() {
        return lifeControl;
    }

    public void setLifeControl(String lifeControl) {
        this.lifeControl = lifeControl;
    }

    public String getSurgeryHistory() {
        return surgeryHistory;
    }

    public void setSurgeryHistory(String surgeryHistory) {
        this.surgeryHistory = surgeryHistory;
    }

    public String getMedicalProtect() {
        return medicalProtect;
    }

    public void setMedicalProtect(String medicalProtect) {
        this.medicalProtect = medicalProtect;
    }
}
