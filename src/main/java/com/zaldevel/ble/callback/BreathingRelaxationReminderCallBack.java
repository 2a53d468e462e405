package com.zaldevel.ble.callback;

/**
 * The watch asks for a relaxing-breath measurement.
 */
public interface BreathingRelaxationReminderCallBack {

    void onBreathingRelaxationReminder();
}
