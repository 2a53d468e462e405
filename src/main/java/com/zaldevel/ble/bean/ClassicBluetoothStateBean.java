/*
 * Holds two separate flags for the watch's classic Bluetooth: whether the radio switch is on and
 * whether a link is up. They come from explicit values or from the protobuf state message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Switch of the watch's classic Bluetooth.
 */
public class ClassicBluetoothStateBean implements Serializable {
    public boolean isSwitch;
    public boolean isConnect;

    public ClassicBluetoothStateBean() {
    }

    /**
     * The two flags are independent, and nothing here stops isConnect from being true while
     * isSwitch is false.
     */
    public ClassicBluetoothStateBean(boolean isSwitch, boolean isConnect) {
        this.isSwitch = isSwitch;
        this.isConnect = isConnect;
    }

    public ClassicBluetoothStateBean(SettingMenuProtos.SEClassicBluetoothState state) {
        this.isSwitch = state.getIsSwitch();
        this.isConnect = state.getIsConnect();
    }

    @Override
    public String toString() {
        return "ClassicBluetoothStateBean{" +
                "isSwitch=" + isSwitch +
                ", isConnect=" + isConnect +
                '}';
    }
}
