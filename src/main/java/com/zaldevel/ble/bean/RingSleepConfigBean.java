/*
 * Holds the two switches of all-day sleep recognition, set directly or copied from a
 * UserProfilesProtos.SEGomoreAlldaySleep message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.UserProfilesProtos;
import java.io.Serializable;

/**
 * The ring's all-day sleep recognition, naps included or not.
 */
public class RingSleepConfigBean implements Serializable {
    public boolean isOpen;
    /**
     * Kept separate from isOpen; nothing here ties the two together, so isNapOpen can be true
     * while isOpen is false.
     */
    public boolean isNapOpen;

    public RingSleepConfigBean() {
    }

    public RingSleepConfigBean(boolean isOpen, boolean isNapOpen) {
        this.isOpen = isOpen;
        this.isNapOpen = isNapOpen;
    }

    public RingSleepConfigBean(UserProfilesProtos.SEGomoreAlldaySleep config) {
        this.isOpen = config.getIsOpen();
        this.isNapOpen = config.getIsNapOpen();
    }

    @Override
    public String toString() {
        return "RingSleepConfigBean{" +
                "isOpen=" + isOpen +
                ", isNapOpen=" + isNapOpen +
                '}';
    }
}
