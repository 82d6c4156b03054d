/*
 * A category's product list, where each product carries a code, name, image, a text price with its
 * unit, and display tags.
 */
package com.telrorex.health.app.bean.resp;

import com.telrorex.health.app.bean.TagDtoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Products of a category.
 */
public class TypeProductListEntity {

    private List<TypeProductEntity> productList;

    public List<TypeProductEntity> getProductList() {
        return productList;
    }

    /**
     * A product of the list.
     */
    public static class TypeProductEntity {

        private String productCode;
        private String productName;
        private String image;
        /**
         * Price and unit come as separate text; nothing here joins or parses them.
         */
        private String originalPrice;
        private String unit;
        private ArrayList<TagDtoEntity> tagDtoList;

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getImage() {
            return image;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getUnit() {
            return unit;
        }

        /**
         * Returns the field itself, typed as ArrayList, so changes a caller makes show up in this
         * product.
         */
        public ArrayList<TagDtoEntity> getTagDtoList() {
            return tagDtoList;
        }
    }
}
