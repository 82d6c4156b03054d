/*
 * The home page's banner and notice lists. Both are null until filled from outside, since there
 * are no setters, so callers must check them before iterating.
 */
package com.telrorex.health.app.bean.resp.home;

import java.util.ArrayList;

/**
 * Banners and notices of the home page.
 */
public class BannerNoticeData {

    private ArrayList<BannerData> bannerList;
    private ArrayList<NoticeData> newsDtoList;

    public ArrayList<BannerData> getBannerList() {
        return bannerList;
    }

    public ArrayList<NoticeData> getNewsDtoList() {
        return newsDtoList;
    }

    /**
     * A banner. type "01" opens jumpUrl, "02" the product productCode.
     */
    public static class BannerData {

        private String image;
        /**
         * Holds a text code, not a number; the class does not check that the value is one of the
         * two known codes.
         */
        private String type;
        private String desc;
        private String jumpUrl;
        /**
         * Both link fields are kept on every banner; only the type says which one to read.
         */
        private String productCode;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getProductCode() {
            return productCode;
        }
    }

    /**
     * A notice line; opens jumpUrl.
     */
    public static class NoticeData {

        private String title;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
