/*
 * Converts a charging case status message into a serializable bean. It keeps the case battery
 * level, a lid-open flag, the serial number, the version string and a raw charge status code.
 * RealTimeBean creates it only when its basic-data message reports a charging case.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.DeviceProtos;

import java.io.Serializable;

public class RingChargingCaseInfoBean implements Serializable {

    private int battLevel;
    /**
     * Derived from the lid status code rather than stored raw.
     */
    private boolean isOpen;//1 打开
    private String serialNums; //序列号
    private String version; //版本号
    /**
     * Kept as the raw int from the message with no mapping to names.
     */
    private int chargeStatus; //充电状态

    @Override
    public String toString() {
        return "RingChargingCaseInfoBean{" +
                "battLevel=" + battLevel +
                ", isOpen=" + isOpen +
                ", serialNums='" + serialNums + '\'' +
                ", version='" + version + '\'' +
                ", chargeStatus='" + chargeStatus + '\'' +
                '}';
    }

    /**
     * Leaves the numbers 0, the flag false and the strings null until setters are called.
     */
    public RingChargingCaseInfoBean() {
    }

    public RingChargingCaseInfoBean(DeviceProtos.SEDeviceChargingCaseStatus seDeviceChargingCaseStatus) {
        this.battLevel = seDeviceChargingCaseStatus.getBattLevel();
        // Only lid status 1 gives true; 0, 2 or any other code all become false, so states other
        // than 1 cannot be told apart afterwards.
        this.isOpen = seDeviceChargingCaseStatus.getLidStatus() == 1;
        // Serial number and version are stored by reference exactly as the message returns them.
        this.serialNums = seDeviceChargingCaseStatus.getSerialNums();
        this.version = seDeviceChargingCaseStatus.getVersion();
        this.chargeStatus = seDeviceChargingCaseStatus.getChargeStatus();
    }

    public int getBattLevel() {
        return battLevel;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    public String getSerialNums() {
        return serialNums;
    }

    public String getVersion() {
        return version;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setBattLevel(int battLevel) {
        this.battLevel = battLevel;
    }

    public void setChargeStatus(int chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSerialNums(String serialNums) {
        this.serialNums = serialNums;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
