/*
 * Gathers the watch's identity and state from the protobuf device-info message: equipment and
 * serial numbers, MAC, name, firmware and hardware versions, the last disconnect reason and time,
 * the SPP support flag, and the battery level and charge state. The battery values are flattened
 * out of a nested battery-status message. sdkLastDisconnectLog is not part of the message and is
 * filled only by its setter, so it stays null on a bean built from the message until that call.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.DeviceProtos;
import java.io.Serializable;

/**
 * Identity and state of the watch (GET_DEVICE_INFO), also the last disconnect reason
 * (GET_DEVICE_DISCONNECT_REASON), to which the SDK adds its own last disconnect log.
 */
public class DeviceInfoBean implements Serializable {
    public String equipmentNumber;
    public String firmwareVersion;
    public String serialNumber;
    public String mac;
    public String deviceName;
    public String hardwareVersion;
    public int lastDisconnectReason;
    public long lastDisconnectTimestamp;
    public boolean sppSupportFlat;
    public int capacity;
    public int chargeStatus;
    public String sdkLastDisconnectLog;

    public DeviceInfoBean() {
    }

    public DeviceInfoBean(DeviceProtos.SEDeviceInfo info) {
        this.equipmentNumber = info.getEquipmentNumber();
        this.firmwareVersion = info.getFirmwareVersion();
        this.serialNumber = info.getSerialNumber();
        this.mac = info.getMac();
        this.deviceName = info.getDeviceName();
        this.hardwareVersion = info.getHardwareVersion();
        this.lastDisconnectReason = info.getLastDisconnectReason();
        this.lastDisconnectTimestamp = info.getLastDisconnectTimestamp();
        this.sppSupportFlat = info.getSppSupportFlat();
        // Capacity and charge state are read from the nested battery status; if the message has
        // none, protobuf returns its default instance, and both come out as 0.
        this.capacity = info.getDeviceBatteryStatus().getCapacity();
        this.chargeStatus = info.getDeviceBatteryStatus().getChargeStatus().getNumber();
    }

    public void setSdkLastDisconnectLog(String sdkLastDisconnectLog) {
        this.sdkLastDisconnectLog = sdkLastDisconnectLog;
    }

    @Override
    public String toString() {
        return "DeviceInfoBean{" +
                "equipmentNumber=" + equipmentNumber +
                ", firmwareVersion=" + firmwareVersion +
                ", serialNumber=" + serialNumber +
                ", mac=" + mac +
                ", deviceName=" + deviceName +
                ", hardwareVersion=" + hardwareVersion +
                ", lastDisconnectReason=" + lastDisconnectReason +
                ", lastDisconnectTimestamp=" + lastDisconnectTimestamp +
                ", sppSupportFlat=" + sppSupportFlat +
                ", capacity=" + capacity +
                ", chargeStatus=" + chargeStatus +
                ", sdkLastDisconnectLog=" + sdkLastDisconnectLog +
                '}';
    }
}
