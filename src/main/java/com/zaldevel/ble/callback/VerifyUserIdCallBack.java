package com.zaldevel.ble.callback;

/**
 * Whether the watch knows this user (1) or not (0).
 */
public interface VerifyUserIdCallBack {

    void onVerifyState(int state);
}
