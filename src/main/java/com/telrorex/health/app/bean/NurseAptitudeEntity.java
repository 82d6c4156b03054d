/*
 * Holds the nurse profile returned by the aptitude call for the evaluation page. Every field
 * except the tag list is text, and the class has no setters, so values stay as parsed from the
 * reply. hasMoreData is fixed at false, so list paging never applies.
 */
package com.telrorex.health.app.bean;

import com.telrorex.health.net.result.AbsBaseNetData;

import java.util.List;

/**
 * A nurse's profile and qualification. sex is "01" for male.
 */
public class NurseAptitudeEntity extends AbsBaseNetData {

    private String nurseName;
    private String nurseLevel;
    private String image;
    private String sex;
    /**
     * Age, height, weight and years of service are strings, so any arithmetic on them needs
     * parsing first.
     */
    private String age;
    /**
     * Native place.
     */
    private String serviceP;
    private String language;
    private String maritalStatus;
    private String serviceAge;
    private String nurseHeight;
    private String nurseWeight;
    private String idCard;
    /**
     * Qualification tags.
     */
    private List<TagBean> tagList;

    public String getNurseName() {
        return nurseName;
    }

    public String getNurseLevel() {
        return nurseLevel;
    }

    public String getImage() {
        return image;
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

    public String getLanguage() {
        return language;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getServiceAge() {
        return serviceAge;
    }

    public String getNurseHeight() {
        return nurseHeight;
    }

    public String getNurseWeight() {
        return nurseWeight;
    }

    public String getIdCard() {
        return idCard;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    /**
     * One record, never paged.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * A qualification tag.
     */
    public static class TagBean {

        /**
         * Only the tag name is kept; unlike TagEntity, this tag has no id.
         */
        private String tagName;

        public String getTagName() {
            return tagName;
        }
    }
}
