/*
 * Enumerates preference entries, with each constant pairing a key with a default value. The
 * setters change the constant itself, so a change is seen by every user of that constant for the
 * rest of the process.
 */
package com.telrorex.health.widget.tools;

public class SharedSystemSetXml extends BaseSharedXml {


    public enum Type {
        USER_PHONE("user_phone","");

        String key;
        Object defult;

        Type(String key, Object defult) {
            this.key = key;
            this.defult = defult;
        }

        public Object getDefult() {
            return defult;
        }

        public String getKey() {
            return key;
        }

        public void setDefult(Object defult) {
            this.defult = defult;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
