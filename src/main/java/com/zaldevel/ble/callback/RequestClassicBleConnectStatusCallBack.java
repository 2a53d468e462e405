package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ClassicBleStatusBean;

/**
 * Whether the watch's classic Bluetooth is connected.
 */
public interface RequestClassicBleConnectStatusCallBack {

    void onConnectState(ClassicBleStatusBean bean);
}
