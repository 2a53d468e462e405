package com.zaldevel.ble.callback;

/**
 * How the watch rings for calls.
 */
public interface CallReminderModeCallback {

    void onResult(int mode, int volume);
}
