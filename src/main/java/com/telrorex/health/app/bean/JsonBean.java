/*
 * A province for a picker: its name plus its cities, where each city holds its own name and a list
 * of area names.
 */
package com.telrorex.health.app.bean;

import com.telrorex.android.widgets.pickerview.data.PickerViewData;

import java.util.List;

public class JsonBean implements PickerViewData {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * CityBean is a non-static inner class, so every instance is tied to an enclosing JsonBean.
     */
    public class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
