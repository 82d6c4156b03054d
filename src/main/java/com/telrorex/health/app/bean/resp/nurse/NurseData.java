/*
 * Detail record of one nurse: profile text, star rating, qualification link, main and sub tags,
 * and evaluation tags with their count. Every numeric-looking field, such as age, height, weight,
 * multiStar and evaluateCount, arrives as text, so callers must parse it before any arithmetic.
 */
package com.telrorex.health.app.bean.resp.nurse;

import com.telrorex.health.app.bean.TagEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A nurse's detail page; handed to the tag dialog as an argument. sex is "01" for male.
 */
public class NurseData implements Serializable {

    /**
     * Being Serializable lets the object travel in dialog arguments. Java serialization walks
     * every field, so the list objects and TagEntity must also be serializable, or writing fails
     * with NotSerializableException.
     */
    private String nurseName;
    private String image;
    private String levelImg;
    private String aptitudeUrl;
    private String viewInfo;
    private String multiStar;
    private String sex;
    private String age;
    private String serviceP;
    private String nurseHeight;
    private String nurseWeight;
    private String religion;
    private String marital;
    private String serviceAge;
    private String zodiac;
    private String nation;
    private List<String> mainTagList;
    private List<String> subTagList;
    private List<TagEntity> evaluateTagList;
    /**
     * Plain text that is not tied to the size of evaluateTagList, so the two can differ.
     */
    private String evaluateCount;

    public String getNurseName() {
        return nurseName;
    }

    public String getImage() {
        return image;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getAptitudeUrl() {
        return aptitudeUrl;
    }

    public String getViewInfo() {
        return viewInfo;
    }

    public String getMultiStar() {
        return multiStar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getServiceP() {
        return serviceP;
    }

    public String getNurseHeight() {
        return nurseHeight;
    }

    public String getNurseWeight() {
        return nurseWeight;
    }

    public String getReligion() {
        return religion;
    }

    public String getMarital() {
        return marital;
    }

    public String getServiceAge() {
        return serviceAge;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getNation() {
        return nation;
    }

    public List<String> getMainTagList() {
        return mainTagList;
    }

    public List<String> getSubTagList() {
        return subTagList;
    }

    public List<TagEntity> getEvaluateTagList() {
        return evaluateTagList;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }
}
