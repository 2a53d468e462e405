/*
 * Carries an electric car's name, battery, mileage and charge status. It is built either from four
 * values or from the watch's protobuf message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * State of the user's electric car, shown on the watch.
 */
public class EvDataInfoBean implements Serializable {
    public String carName;
    public int battery;
    public int mileage;
    public int chargeStatus;

    public EvDataInfoBean() {
    }

    /**
     * Stores the values as given, with no range or code checks, so callers must pass values the
     * receiving side accepts.
     */
    public EvDataInfoBean(String carName, int battery, int mileage, int chargeStatus) {
        this.carName = carName;
        this.battery = battery;
        this.mileage = mileage;
        this.chargeStatus = chargeStatus;
    }

    public EvDataInfoBean(SettingMenuProtos.SEEvDataInfo info) {
        this.carName = info.getCarName();
        this.battery = info.getBattery();
        this.mileage = info.getMileage();
        this.chargeStatus = info.getChargeStatus();
    }

    @Override
    public String toString() {
        return "EvDataInfoBean{" +
                "carName=" + carName +
                ", battery=" + battery +
                ", mileage=" + mileage +
                ", chargeStatus=" + chargeStatus +
                '}';
    }
}
