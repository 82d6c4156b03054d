package com.telrorex.health.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hospitals a service can be booked at.
 */
public class HospitalListEntity {

    private ArrayList<HospitalEntity> hospitalList;

    public ArrayList<HospitalEntity> getHospitalList() {
        return hospitalList;
    }

    /**
     * A hospital with its address; handed back to the order screen as an intent extra.
     * Coordinates are kept as text.
     */
    public static class HospitalEntity implements Serializable {

        /**
         * Every field must stay Serializable, or putting a hospital in an intent extra fails with
         * NotSerializableException.
         */
        private String hospitalName;
        private String provinceName;
        private String cityName;
        private String areaName;
        private String areaCode;
        private String hospitalAddr;
        /**
         * The coordinates are strings. Double.parseDouble throws on an empty value and on null, so
         * check them before parsing.
         */
        private String hospitalLat;
        private String hospitalLng;

        public String getHospitalName() {
            return hospitalName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getHospitalAddr() {
            return hospitalAddr;
        }

        public String getHospitalLat() {
            return hospitalLat;
        }

        public String getHospitalLng() {
            return hospitalLng;
        }
    }
}
