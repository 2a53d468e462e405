/*
 * Holds the switch and the sensitivity of the ring's automatic activity recognition, set directly
 * or copied from a UserProfilesProtos.SEGomoreAutoActiveSport message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.UserProfilesProtos;
import java.io.Serializable;

/**
 * The ring's automatic activity recognition.
 */
public class RingAutoActiveSportConfigBean implements Serializable {
    public boolean isOpen;
    public int sensitivity;

    public RingAutoActiveSportConfigBean() {
    }

    public RingAutoActiveSportConfigBean(boolean isOpen, int sensitivity) {
        this.isOpen = isOpen;
        this.sensitivity = sensitivity;
    }

    /**
     * Copies isOpen and sensitivity one to one with no range check, so sensitivity is whatever the
     * message carries.
     */
    public RingAutoActiveSportConfigBean(UserProfilesProtos.SEGomoreAutoActiveSport config) {
        this.isOpen = config.getIsOpen();
        this.sensitivity = config.getSensitivity();
    }

    @Override
    public String toString() {
        return "RingAutoActiveSportConfigBean{" +
                "isOpen=" + isOpen +
                ", sensitivity=" + sensitivity +
                '}';
    }
}
