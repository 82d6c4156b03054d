package com.telrorex.health.app.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Service cards on sale.
 */
public class CardProductListEntity {

    private List<CardProductEntity> cardList;

    public List<CardProductEntity> getCardList() {
        return cardList;
    }

    /**
     * A service card: its code, name, price (text), tags and pictures; handed to the buy dialog as
     * an argument.
     */
    public static class CardProductEntity implements Serializable {

        /**
         * Serializable, so a card can go into the dialog's arguments. The list held in tagList at
         * runtime must be serialisable too, or writing fails.
         */
        private String cardCode;
        private String cardName;
        /**
         * The price is text and is shown as is.
         */
        private String price;
        private List<String> tagList;
        private String buyImgUrl;
        private String h5Url;

        public String getCardCode() {
            return cardCode;
        }

        public String getCardName() {
            return cardName;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public String getBuyImgUrl() {
            return buyImgUrl;
        }

        public String getH5Url() {
            return h5Url;
        }
    }
}
