/*
 * Describes one device found by a Bluetooth scan: name, address, type, signal strength, protocol
 * and headset details, all public fields that the scanning code fills in.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * A watch found by a Bluetooth scan.
 */
public class ScanDeviceBean implements Serializable {
    public String name;
    public String address;
    public String deviceType;
    /**
     * Received signal strength, usually a negative dBm value; values closer to zero mean a
     * stronger signal.
     */
    public int rssi;
    public String protocol;
    public String headsetMac;
    public boolean isDfu;
    public boolean isSupportHeadset;

    public ScanDeviceBean() {
    }

    @Override
    public String toString() {
        return "ScanDeviceBean{" +
                "name=" + name +
                ", address=" + address +
                ", deviceType=" + deviceType +
                ", rssi=" + rssi +
                ", protocol=" + protocol +
                ", headsetMac=" + headsetMac +
                ", isDfu=" + isDfu +
                ", isSupportHeadset=" + isSupportHeadset +
                '}';
    }
}
