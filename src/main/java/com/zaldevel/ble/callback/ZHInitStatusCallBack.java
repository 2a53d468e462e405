package com.zaldevel.ble.callback;

/**
 * The SDK is ready: its Bluetooth service is bound.
 */
public interface ZHInitStatusCallBack {

    void onInitComplete();
}
