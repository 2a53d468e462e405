package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DeviceInfoBean;

/**
 * Device information and battery of the watch. Implementations listen to the parts they need, so
 * every method has an empty default.
 */
public interface DeviceInfoCallBack {

    default void onDeviceInfo(DeviceInfoBean deviceInfoBean) {
    }

    default void onBatteryInfo(int capacity, int chargeStatus) {
    }
}
