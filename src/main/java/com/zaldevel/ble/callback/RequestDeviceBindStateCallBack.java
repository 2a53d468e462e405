package com.zaldevel.ble.callback;

/**
 * Whether the watch is bound.
 */
public interface RequestDeviceBindStateCallBack {

    void onBindState(boolean bindState);
}
