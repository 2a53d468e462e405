/*
 * Unpacks one SettingMenuProtos.SESimpleSettingSummary message into five settings. Four of them
 * map straight across, while the vibration mode enum is stored as its protobuf number.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Several settings read in one request.
 */
public class SimpleSettingSummaryBean implements Serializable {
    /**
     * The fields add an "is" prefix that the message getters lack; for example, getOverlayScreen
     * fills isOverlayScreen.
     */
    public boolean isOverlayScreen;
    public int vibrationIntensityMode;
    public int vibrationIntensityTime;
    public boolean isPowerSaving;
    public boolean isRapidEyeMovement;

    public SimpleSettingSummaryBean() {
    }

    public SimpleSettingSummaryBean(SettingMenuProtos.SESimpleSettingSummary summary) {
        this.isOverlayScreen = summary.getOverlayScreen();
        // getNumber() turns the protobuf enum into its wire number, so the bean holds a plain int
        // and needs no protobuf type.
        this.vibrationIntensityMode = summary.getVibrationIntensityMode().getNumber();
        this.vibrationIntensityTime = summary.getVibrationIntensityTime();
        this.isPowerSaving = summary.getPowerSaving();
        this.isRapidEyeMovement = summary.getRapidEyeMovement();
    }

    @Override
    public String toString() {
        return "SimpleSettingSummaryBean{" +
                "isOverlayScreen=" + isOverlayScreen +
                ", vibrationIntensityMode=" + vibrationIntensityMode +
                ", vibrationIntensityTime=" + vibrationIntensityTime +
                ", isPowerSaving=" + isPowerSaving +
                ", isRapidEyeMovement=" + isRapidEyeMovement +
                '}';
    }
}
