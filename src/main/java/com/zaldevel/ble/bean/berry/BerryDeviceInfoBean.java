/*
 * Holds what a watch reports about itself when binding: whether it is bound, whether to the
 * current user, the user id, MAC address, name, firmware version, product type and serial number.
 * The constructor sets the first six fields; deviceType and deviceSn start null and are filled
 * only through their setters. getDeviceVersion and getFirmwareVersion read the same field, so the
 * two always agree.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * What a Berry watch tells about its binding: bound or not, and to this user or not.
 */
public class BerryDeviceInfoBean implements Serializable {
    public BerryDeviceInfoBean() {
    }

    public BerryDeviceInfoBean(boolean bind, boolean sameUser, String userId, String mac, String deviceName, String firmwareVersion) {
        this.bind = bind;
        this.sameUser = sameUser;
        this.userId = userId;
        this.mac = mac;
        this.deviceName = deviceName;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Read together with sameUser: bind says whether the watch is bound at all, and sameUser is
     * kept as set even when bind is false, so bind should be tested first.
     */
    private boolean bind;
    private boolean sameUser;
    private String userId;
    private String mac;
    private String deviceName;
    /**
     * Also returned by getDeviceVersion, which has no setter of its own; setFirmwareVersion
     * changes both.
     */
    private String firmwareVersion;
    private String deviceType;
    private String deviceSn;

    /** The watch's product number (equipment number). */
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /** The watch's serial number. */
    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /** The watch's firmware version, under the name the bind screen reads. */
    public String getDeviceVersion() {
        return firmwareVersion;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public boolean isSameUser() {
        return sameUser;
    }

    public void setSameUser(boolean sameUser) {
        this.sameUser = sameUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public String toString() {
        // Prints the six constructor fields only; deviceType and deviceSn do not appear in this
        // string.
        return "BerryDeviceInfoBean{" +
            "bind=" + bind +
            ", sameUser=" + sameUser +
            ", userId=" + userId +
            ", mac=" + mac +
            ", deviceName=" + deviceName +
            ", firmwareVersion=" + firmwareVersion +
            '}';
    }

}
