package com.zaldevel.ble.callback;

/**
 * The user answered, rejected or muted a call on the watch.
 */
public interface CallStateCallBack {

    void onState(int state);
}
