package com.zaldevel.ble.callback;

/**
 * The watch confirmed it was unbound; the SDK has already dropped the connection.
 */
public interface UnbindDeviceCallBack {

    void unbindDeviceSuccess();
}
