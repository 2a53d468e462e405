/*
 * Holds the switch and display mode of the information screen, set directly or copied from a
 * SettingMenuProtos.SEInformationScreenDisplay message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Information screen display.
 */
public class ScreenDisplayBean implements Serializable {
    public boolean isOpen;
    /**
     * Kept as a raw int; this code gives its values no meaning and passes them through unchanged.
     */
    public int displayMode;

    public ScreenDisplayBean() {
    }

    public ScreenDisplayBean(boolean isOpen, int displayMode) {
        this.isOpen = isOpen;
        this.displayMode = displayMode;
    }

    public ScreenDisplayBean(SettingMenuProtos.SEInformationScreenDisplay display) {
        this.isOpen = display.getIsOpen();
        this.displayMode = display.getDisplayMode();
    }

    @Override
    public String toString() {
        return "ScreenDisplayBean{" +
                "isOpen=" + isOpen +
                ", displayMode=" + displayMode +
                '}';
    }
}
