/*
 * One page of the user's service cards, each with its expiry and a per-service list of counts left
 * and used. Paging goes by isHasNextPage, because the class does not extend the shared list base.
 * The lists and strings are null until filled from outside, as there are no setters.
 */
package com.telrorex.health.app.bean.resp;

import java.util.List;

/**
 * One page of the user's service cards.
 */
public class MyCardListEntity {

    /**
     * Primitive, so it reads false when never set, and paging then stops.
     */
    private boolean hasNextPage;
    private List<MyCardEntity> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<MyCardEntity> getList() {
        return list;
    }

    /**
     * A service card of the user and what is left on it.
     */
    public static class MyCardEntity {

        private String cardCode;
        private String cardName;
        private String imageUrl;
        private String endTime;
        /**
         * Kept apart from endTime. Nothing here compares endTime with the clock, so a card counts
         * as expired only if the received data says so.
         */
        private boolean expired;
        private List<ResidueCardEntity> cardUsedInfoList;

        public String getCardCode() {
            return cardCode;
        }

        public String getCardName() {
            return cardName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isExpired() {
            return expired;
        }

        public List<ResidueCardEntity> getCardUsedInfoList() {
            return cardUsedInfoList;
        }

        /**
         * One service on a card: the count left and used (text) in its unit.
         */
        public static class ResidueCardEntity {

            private String productCode;
            private String productName;
            private String specCode;
            private String specName;
            /**
             * Both counts are text, so a caller doing arithmetic must parse them and handle blank
             * or non-numeric values.
             */
            private String remainCount;
            private String useCount;
            private String unitType;

            public String getProductCode() {
                return productCode;
            }

            public String getProductName() {
                return productName;
            }

            public String getSpecCode() {
                return specCode;
            }

            public String getSpecName() {
                return specName;
            }

            public String getRemainCount() {
                return remainCount;
            }

            public String getUseCount() {
                return useCount;
            }

            public String getUnitType() {
                return unitType;
            }
        }
    }
}
