package com.zaldevel.ble.callback;

/**
 * Connection state of the watch, as the Bluetooth service sees it.
 */
public interface BleStateCallBack {

    /** One of the BluetoothProfile STATE_* values. */
    void onConnectState(int state);
}
