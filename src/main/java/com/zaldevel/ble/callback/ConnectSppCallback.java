package com.zaldevel.ble.callback;

/**
 * Result of opening the classic-Bluetooth (SPP) channel for large uploads.
 */
public interface ConnectSppCallback {

    void onSuccess();

    void onFail();
}
