/*
 * Carries a single int, locType, that the constructor and setter accept unchecked. Three constants
 * are defined, and the no-argument constructor leaves locType at 0, which matches none of them.
 */
package com.telrorex.health.app.bean.event;

public class HomeEvent {


    public static final int ACTION_FROM_LOGIN = 16385;

    public static final int LOCATION_SUCCESS = 12289;
    public static final int LOCATION_FAILED = 12292;

    private int locType;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public HomeEvent(int locType) {
        this.locType = locType;
    }

    public HomeEvent() {
    }

    @Override
    public String toString() {
        return "HomeEvent{" +
                "locType=" + locType +
                '}';
    }
}
