/*
 * Holds the reply to an automatic sport state prompt: whether it is allowed, and the sport type
 * code the reply refers to.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

public class ReplyAutoSportStateBean implements Serializable {
    private boolean isAllow;
    private int sportType;

    @Override
    public String toString() {
        return "ReplyAutoSportStateBean{" +
                "isAllow=" + isAllow +
                ", sportType=" + sportType +
                '}';
    }

    /**
     * This is the only constructor, so every instance starts with both values set explicitly.
     */
    public ReplyAutoSportStateBean(boolean isAllow, int sportType) {
        this.isAllow = isAllow;
        this.sportType = sportType;
    }

    public int getSportType() {
        return sportType;
    }

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        isAllow = allow;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
