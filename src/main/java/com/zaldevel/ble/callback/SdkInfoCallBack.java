package com.zaldevel.ble.callback;

/**
 * SDK information lines for the app's log.
 */
public interface SdkInfoCallBack {

    void onSdkInfoCallBack(String log);
}
