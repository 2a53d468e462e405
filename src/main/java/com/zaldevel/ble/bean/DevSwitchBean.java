/*
 * Holds a developer-mode switch value and a mode value as plain ints, set by the two-argument
 * constructor or by setters. Unlike the other setting beans here, it has no protobuf constructor.
 * toString labels it RingDevSwitchBean.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

public class DevSwitchBean implements Serializable {

    /**
     * 开发者模式开关
     */
    private int devSwitch;
    /**
     * 开发者模式
     */
    private int mode;

    public int getDevSwitch() {
        return devSwitch;
    }

    public int getMode() {
        return mode;
    }

    public void setDevSwitch(int devSwitch) {
        this.devSwitch = devSwitch;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public DevSwitchBean() {
    }

    @Override
    public String toString() {
        return "RingDevSwitchBean{" +
                "devSwitch=" + devSwitch +
                ", mode=" + mode +
                '}';
    }

    /**
     * Both values are stored as given, with no range check.
     */
    public DevSwitchBean(int devSwitch, int mode) {
        this.devSwitch = devSwitch;
        this.mode = mode;
    }
}
