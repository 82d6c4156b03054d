package com.telrorex.health.app.bean.resp;

import java.io.Serializable;

/**
 * The user's own information. sex is "01" for male, "02" for female.
 */
public class UserData implements Serializable {

    private String name;
    private String mobile;
    private String sex;
    private String image;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getImage() {
        return image;
    }
}
