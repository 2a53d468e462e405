package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * State of a log file on the watch (Berry): whether one is ready and its size.
 */
public class LogFileStatusBean implements Serializable {
    public int type;  // BerryFirmwareLogCallBack.LogFileType
    public int status;
    public int fileSize;

    public LogFileStatusBean() {
    }

    @Override
    public String toString() {
        return "LogFileStatusBean{" +
                "type=" + type +
                ", status=" + status +
                ", fileSize=" + fileSize +
                '}';
    }
}
