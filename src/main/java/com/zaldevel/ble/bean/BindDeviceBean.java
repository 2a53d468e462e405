/*
 * Keeps the identity the watch sends back during binding, copied from the protobuf bind-check
 * message: name, MAC, serial and device numbers, firmware version, and the verification flag with
 * its code.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.BindAccountProtos;
import java.io.Serializable;

/**
 * The identity the watch returns when it is bound. deviceVerify is cleared by BleParsing when an
 * identity field is missing.
 */
public class BindDeviceBean implements Serializable {
    public String name;
    public String mac;
    public String serialNumber;
    public String deviceNumber;
    public String firmwareVersion;
    public boolean deviceVerify;
    public int deviceVerifyCode;  // see BindDeviceStateCallBack.VerifyCode

    public BindDeviceBean() {
    }

    /**
     * Copies every identity field exactly as the message holds it and does not check whether any
     * field is empty. Deciding whether the identity is complete happens after this constructor.
     */
    public BindDeviceBean(BindAccountProtos.SEBindCheck check) {
        this.name = check.getName();
        this.mac = check.getMac();
        this.serialNumber = check.getSerialNumber();
        this.deviceNumber = check.getDeviceNumber();
        this.firmwareVersion = check.getFirmwareVersion();
        this.deviceVerify = check.getDeviceVerify();
        this.deviceVerifyCode = check.getDeviceVerifyCode();
    }

    @Override
    public String toString() {
        return "BindDeviceBean{" +
                "name=" + name +
                ", mac=" + mac +
                ", serialNumber=" + serialNumber +
                ", deviceNumber=" + deviceNumber +
                ", firmwareVersion=" + firmwareVersion +
                ", deviceVerify=" + deviceVerify +
                ", deviceVerifyCode=" + deviceVerifyCode +
                '}';
    }
}
