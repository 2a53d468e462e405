package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Progress of a file the watch uploads (Berry): its log type, size, and whether it came whole.
 */
public class DeviceFileUploadStatusBean implements Serializable {
    public int type;  // BerryFirmwareLogCallBack.LogFileType
    public int fileSize;
    public boolean isSuccessful;
    public int progress;

    public DeviceFileUploadStatusBean() {
    }

    @Override
    public String toString() {
        return "DeviceFileUploadStatusBean{" +
                "type=" + type +
                ", fileSize=" + fileSize +
                ", isSuccessful=" + isSuccessful +
                ", progress=" + progress +
                '}';
    }
}
