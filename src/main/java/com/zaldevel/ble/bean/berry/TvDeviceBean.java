/*
 * Groups TV device data: a deviceId and a list of TvDeviceInfoBean entries, each pairing an id
 * with a name. Both levels can be created empty and filled by setters, or built in one step by
 * their two-argument constructors. Those constructors store the given values as they are, the list
 * included.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;
import java.util.List;

public class TvDeviceBean implements Serializable {

    private String deviceId;
    /**
     * Stays null after the no-arg constructor, since nothing here creates a list.
     */
    private List<TvDeviceInfoBean> deviceList;

    public String getDeviceId() {
        return deviceId;
    }

    public List<TvDeviceInfoBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceList(List<TvDeviceInfoBean> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * Declared static, so entries can be created without an enclosing TvDeviceBean.
     */
    public static class TvDeviceInfoBean implements Serializable {

        private String deviceId;
        private String deviceName;

        public TvDeviceInfoBean() {
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        @Override
        public String toString() {
            return "TvDeviceInfoBean{" +
                    "deviceId='" + deviceId + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    '}';
        }

        public TvDeviceInfoBean(String deviceId, String deviceName) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

    }

    @Override
    public String toString() {
        return "TvDeviceBean{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceList=" + deviceList +
                '}';
    }

    public TvDeviceBean() {}

    /**
     * Stores the caller's list itself, so later changes through that reference show up here.
     */
    public TvDeviceBean(String deviceId, List<TvDeviceInfoBean> deviceList) {
        this.deviceId = deviceId;
        this.deviceList = deviceList;
    }


}
