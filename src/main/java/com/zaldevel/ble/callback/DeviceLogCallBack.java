package com.zaldevel.ble.callback;

/**
 * SDK log lines, by level, for the app's own log.
 */
public interface DeviceLogCallBack {

    void onLogV(String mode, String tag, String msg);

    void onLogD(String mode, String tag, String msg);

    void onLogI(String mode, String tag, String msg);

    void onLogW(String mode, String tag, String msg);

    void onLogE(String mode, String tag, String msg);
}
