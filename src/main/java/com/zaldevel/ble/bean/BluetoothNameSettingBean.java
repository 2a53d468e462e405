/*
 * Carries the watch's advertised Bluetooth name, built either from a plain string or from the
 * protobuf name-setting message; both constructors fill the single field directly.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.FactoryProtos;
import java.io.Serializable;

/**
 * The Bluetooth name the watch advertises.
 */
public class BluetoothNameSettingBean implements Serializable {
    public String bluetoothName;

    public BluetoothNameSettingBean() {
    }

    /**
     * Stores the name as given; null or empty values are not rejected here.
     */
    public BluetoothNameSettingBean(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public BluetoothNameSettingBean(FactoryProtos.SEBluetoothNameSetting setting) {
        this.bluetoothName = setting.getBluetoothName();
    }

    @Override
    public String toString() {
        return "BluetoothNameSettingBean{" +
                "bluetoothName=" + bluetoothName +
                '}';
    }
}
