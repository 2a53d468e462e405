package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Progress of a file the watch uploads (Berry).
 */
public class DeviceFileUploadStatusBean implements Serializable {
    public int fileType;
    public int status;
    public int progress;

    public DeviceFileUploadStatusBean() {
    }

    @Override
    public String toString() {
        return "DeviceFileUploadStatusBean{" +
                "fileType=" + fileType +
                ", status=" + status +
                ", progress=" + progress +
                '}';
    }
}
