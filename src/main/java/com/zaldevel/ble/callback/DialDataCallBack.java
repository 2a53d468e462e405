package com.zaldevel.ble.callback;

/**
 * Bytes of a custom dial built by the SDK.
 */
public interface DialDataCallBack {

    void onDialData(byte[] dialData);
}
