package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.BluetoothNameSettingBean;

/**
 * The watch's Bluetooth name, and its answer to a new one.
 */
public interface BluetoothNameSettingCallBack {

    void onBluetoothNameSetting(BluetoothNameSettingBean bean);

    /** The watch's answer to a new name: 0 taken. */
    void onSetStatus(int status);
}
