/*
 * Reports the classic Bluetooth link as the watch sees it: whether it is connected, and the MAC
 * and name of the peer, copied from the protobuf status message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.BindAccountProtos;
import java.io.Serializable;

/**
 * Whether the watch's classic Bluetooth (calls, audio) is connected, and to what.
 */
public class ClassicBleStatusBean implements Serializable {
    public boolean connected;
    public String mac;
    public String name;

    public ClassicBleStatusBean() {
    }

    public ClassicBleStatusBean(BindAccountProtos.SEClassicBluetoothStatus status) {
        // The MAC and the name are copied even when connected is false, so read them only together
        // with the flag.
        this.connected = status.getConnected();
        this.mac = status.getMac();
        this.name = status.getName();
    }

    @Override
    public String toString() {
        return "ClassicBleStatusBean{" +
                "connected=" + connected +
                ", mac=" + mac +
                ", name=" + name +
                '}';
    }
}
