/*
 * Holds a battery report from the watch (level, charge state and low-power flag), copied from the
 * protobuf battery message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.DeviceProtos;
import java.io.Serializable;

/**
 * Battery level the watch reports by itself.
 */
public class DeviceBatteryValueBean implements Serializable {
    public int capacity;
    public int chargeStatus;
    public boolean lowPower;

    public DeviceBatteryValueBean() {
    }

    public DeviceBatteryValueBean(DeviceProtos.SEDeviceBatteryValue value) {
        this.capacity = value.getCapacity();
        // The charge-state enum is stored as its numeric value, an int, so the bean carries no
        // protobuf enum type.
        this.chargeStatus = value.getChargeStatus().getNumber();
        this.lowPower = value.getLowPower();
    }

    @Override
    public String toString() {
        return "DeviceBatteryValueBean{" +
                "capacity=" + capacity +
                ", chargeStatus=" + chargeStatus +
                ", lowPower=" + lowPower +
                '}';
    }
}
