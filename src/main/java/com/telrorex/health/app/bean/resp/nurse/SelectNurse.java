/*
 * One page of nurses to choose from. Unlike the other paged lists it carries no next-page flag, so
 * nothing here says whether more nurses exist.
 */
package com.telrorex.health.app.bean.resp.nurse;

import java.util.List;

/**
 * One page of nurses to choose from.
 */
public class SelectNurse {

    private List<NurseList> list;

    public List<NurseList> getList() {
        return list;
    }

    /**
     * A nurse of the list; checkNurse marks the chosen one.
     */
    public static class NurseList {

        private String nurseId;
        private String nurseName;
        private String levelCode;
        private String image;
        private String levelImg;
        private String multiStar;
        /**
         * The only field with a setter. Nothing keeps a single nurse checked, so a caller choosing
         * one must clear the flag on the others itself.
         */
        private boolean checkNurse;

        public String getNurseId() {
            return nurseId;
        }

        public String getNurseName() {
            return nurseName;
        }

        public String getLevelCode() {
            return levelCode;
        }

        public String getImage() {
            return image;
        }

        public String getLevelImg() {
            return levelImg;
        }

        public String getMultiStar() {
            return multiStar;
        }

        public boolean isCheckNurse() {
            return checkNurse;
        }

        public void setCheckNurse(boolean checkNurse) {
            this.checkNurse = checkNurse;
        }
    }
}
