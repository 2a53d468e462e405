package com.zaldevel.ble.callback;

/**
 * Address of a SiFli watch in firmware-update mode.
 */
public interface SifliDfuDeviceCallBack {

    void onSifliDfuMac(String mac);
}
