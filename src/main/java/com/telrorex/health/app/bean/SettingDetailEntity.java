/*
 * Holds one device's settings: a scene mode, a heart switch and a voice level as strings, plus a
 * list of PhoneEntity contacts. It implements Serializable.
 */
package com.telrorex.health.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SettingDetailEntity implements Serializable {

    private String sceneMode;

    private String heartSwitch;

    private String voiceLevel;

    /**
     * Since the class is Serializable, Java serialization of an instance succeeds only if each
     * PhoneEntity in this list is serializable too.
     */
    private ArrayList<PhoneEntity> contactInfo;

    public String getSceneMode() {
        return sceneMode;
    }

    public void setSceneMode(String sceneMode) {
        this.sceneMode = sceneMode;
    }

    public String getHeartSwitch() {
        return heartSwitch;
    }

    public void setHeartSwitch(String heartSwitch) {
        this.heartSwitch = heartSwitch;
    }

    public String getVoiceLevel() {
        return voiceLevel;
    }

    public void setVoiceLevel(String voiceLevel) {
        this.voiceLevel = voiceLevel;
    }

    public ArrayList<PhoneEntity> getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ArrayList<PhoneEntity> contactInfo) {
        this.contactInfo = contactInfo;
    }
}
