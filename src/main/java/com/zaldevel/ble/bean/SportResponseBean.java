/*
 * Carries the phone's answer to a sport request as three int codes. It is built directly from
 * values or copied from a received SportingProtos.SESportResponse message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;
import java.io.Serializable;

/**
 * The phone's answer to a sport request.
 */
public class SportResponseBean implements Serializable {
    public int phoneSportAction;
    public int sportMessageState;
    public int sportType;

    public SportResponseBean() {
    }

    /**
     * Argument order is action, message state, then sport type; all three are ints, so a swap
     * compiles but stores the codes in the wrong fields.
     */
    public SportResponseBean(int phoneSportAction, int sportMessageState, int sportType) {
        this.phoneSportAction = phoneSportAction;
        this.sportMessageState = sportMessageState;
        this.sportType = sportType;
    }

    public SportResponseBean(SportingProtos.SESportResponse response) {
        this.phoneSportAction = response.getPhoneSportAction();
        this.sportMessageState = response.getSportMessageState();
        this.sportType = response.getSportType();
    }

    @Override
    public String toString() {
        return "SportResponseBean{" +
                "phoneSportAction=" + phoneSportAction +
                ", sportMessageState=" + sportMessageState +
                ", sportType=" + sportType +
                '}';
    }
}
